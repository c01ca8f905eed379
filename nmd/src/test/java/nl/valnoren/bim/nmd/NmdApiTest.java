/*
 * Boots the whole application on a random port and calls its /api/{version}/... endpoints through
 * TestRestTemplate, after starting the Nmd3ApiStub server on port 8091. The tests check status
 * codes, counts and names against the data each version loads. One test calls
 * ProductCardController directly to inspect scalers, which never appear in JSON.
 */
package nl.valnoren.bim.nmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import nl.valnoren.bim.nmd.controller.ProductCardController;
import nl.valnoren.bim.nmd.domain.NmdProductCard;
import nl.valnoren.bim.nmd.scaling.NmdScaler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.ResponseEntity;

import stub.nmd3.Nmd3ApiStub;

/**
 * Runs the jobs of the NMD service over HTTP, with NMD 2 data from stubs/nmd2-data.json and the
 * NMD 3 API stand-in started here.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class NmdApiTest {

    @Autowired
    private TestRestTemplate rest;

    @BeforeAll
    static void startNmd3Api() {
        // SpringApplication.run returns once that server has started, so the NMD 3 requests in the
        // tests can reach it.
        Nmd3ApiStub.main(new String[0]);
    }

    /**
     * Prefixes /api/, asserts the expected status with the path as failure message, and returns
     * the body as a JSON tree.
     */
    private JsonNode get(String path, int status) {
        ResponseEntity<JsonNode> response = rest.getForEntity("/api/" + path, JsonNode.class);
        assertEquals(status, response.getStatusCodeValue(), path);
        return response.getBody();
    }

    @Test
    void elements() {
        JsonNode nmd2 = get("2/elements", 200);
        assertEquals(2, nmd2.size());
        // NlsfbCode is written through its @JsonValue toString, so the code arrives as a bare
        // string.
        assertEquals("21.12", nmd2.get(0).get("nlsfbCode").asText());
        assertEquals(3, get("3/elements", 200).size());
    }

    @Test
    void otherVersionsFallBackToNmd3() {
        // JsonNode equality compares whole trees, so version 7 must answer exactly as version 3
        // does.
        assertEquals(get("3/elements", 200), get("7/elements", 200));
    }

    @Test
    void productCardsWithTheirProfileSets() {
        JsonNode nmd2 = get("2/productcard/1,2", 200);
        assertEquals(List.of(1, 2), List.of(nmd2.get(0).get("productId").asInt(), nmd2.get(1).get("productId").asInt()));
        assertEquals(2, nmd2.get(0).get("profileSets").size());
        assertEquals(1, nmd2.get(1).get("profileSets").size());
        JsonNode nmd3 = get("3/productcard/302", 200);
        assertEquals(1, nmd3.size());
        assertEquals("Bitumen", nmd3.get(0).get("profileSets").get(0).get("name").asText());
    }

    @Test
    void profileSetsByProductCard() {
        JsonNode nmd2 = get("2/profileset/1", 200);
        assertEquals(2, nmd2.size());
        // A map keyed by profile set id becomes a JSON object, so id 12 is looked up by the string
        // key "12".
        assertEquals("Lijmmortel", nmd2.get("12").get("name").asText());
        JsonNode nmd3 = get("3/profileset/301,302", 200);
        assertEquals(3, nmd3.size());
        assertEquals("Bitumen", nmd3.get("3021").get("name").asText());
    }

    @Test
    void unknownIdsGive404ForCardsAndNothingForProfileSets() {
        get("2/productcard/999", 404);
        get("3/productcard/999", 404);
        assertEquals(0, get("2/profileset/999", 200).size());
        assertEquals(0, get("3/profileset/999", 200).size());
    }

    @Test
    void coefficientsAndScalers() {
        // Called directly rather than over HTTP because scalers carry @JsonIgnore and so never
        // reach the JSON.
        List<NmdProductCard> cards = new ProductCardController().getProductCardByIds(2, "1,2").getBody();
        NmdProductCard scaled = cards.get(0);
        NmdProductCard plain = cards.get(1);
        assertEquals(1.0, scaled.getProfileSetsCoeficientSum());

        NmdScaler own = scaled.getProfileSetByName("Lijmmortel").get().getScaler();
        assertNotNull(own);
        // Set 12 has its own scaler, and getScalerForProfileSet returns that very object.
        assertSame(own, scaled.getScalerForProfileSet(12));
        // Set 11 has no scaler of its own, yet still gets a different one, from the card.
        NmdScaler cardScaler = scaled.getScalerForProfileSet(11);
        assertNotNull(cardScaler);
        assertNotSame(own, cardScaler);
        assertTrue(scaled.requiresScaling());
        // Works because getProfileSets hands out the card's live set; this drops set 12, the one
        // with its own scaler.
        scaled.getProfileSets().removeIf(ps -> ps.getScaler() != null);
        assertTrue(scaled.requiresScaling(), "through the card's own scaler");

        assertNull(plain.getScalerForProfileSet(21));
        // Card 2 gives no scaler for set 21 or any other set, so it needs no scaling.
        assertFalse(plain.requiresScaling());
    }
}
