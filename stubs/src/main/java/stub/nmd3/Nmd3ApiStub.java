/*
 * Reads nmd3-data.json once into a tree at construction; each endpoint then returns a named array
 * from it, with select keeping only nodes whose id field, read as an int, appears in the request's
 * list.
 */
package stub.nmd3;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the NMD 3 web API, which can't be had here. On port 8091 it answers GET /elements,
 * /productcards?ids=1,2 and /profilesets?productCardIds=1,2 from its own nmd3-data.json.
 */
@SpringBootApplication
@RestController
public class Nmd3ApiStub {

    private final JsonNode data;

    public Nmd3ApiStub() throws IOException {
        data = new ObjectMapper().readTree(Nmd3ApiStub.class.getResource("/nmd3-data.json"));
    }

    public static void main(String[] args) {
        SpringApplication.run(Nmd3ApiStub.class, "--server.port=8091");
    }

    @GetMapping("/elements")
    public JsonNode getElements() {
        return data.get("elements");
    }

    @GetMapping("/productcards")
    public List<JsonNode> getProductCards(@RequestParam List<Integer> ids) {
        return select("productCards", "productId", ids);
    }

    @GetMapping("/profilesets")
    public List<JsonNode> getProfileSets(@RequestParam List<Integer> productCardIds) {
        return select("profileSets", "productCardId", productCardIds);
    }

    private List<JsonNode> select(String list, String idField, List<Integer> ids) {
        List<JsonNode> res = new ArrayList<>();
        data.get(list).forEach(node -> {
            if (ids.contains(node.get(idField).asInt())) {
                res.add(node);
            }
        });
        return res;
    }
}
