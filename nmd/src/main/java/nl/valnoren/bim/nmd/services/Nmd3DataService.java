/*
 * Forwards each query as an HTTP GET to the base URL from the nmd3.url setting and binds the JSON
 * reply with Jackson. Nothing is cached, so every call is a fresh request. One lazily created
 * instance shares a single HTTP client and mapper.
 */
package nl.valnoren.bim.nmd.services;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import nl.valnoren.bim.nmd.domain.NmdBaseProductCard;
import nl.valnoren.bim.nmd.domain.NmdElement;
import nl.valnoren.bim.nmd.domain.NmdProductCard;
import nl.valnoren.bim.nmd.domain.NmdProfileSet;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.springframework.util.StringUtils;

/**
 * NMD 3 data, asked of the NMD 3 web API at the nmd3.url that nmd.properties names
 */
public class Nmd3DataService implements NmdDataService {

    private static Nmd3DataService instance = null;

    private final ObjectMapper mapper = new ObjectMapper();
    private final CloseableHttpClient client = HttpClients.createDefault();
    private final String url;

    private Nmd3DataService() throws FileNotFoundException {
        url = NmdDataService.getSetting("nmd3.url");
    }

    /**
     * Synchronized so that concurrent first calls build one instance; if reading the setting
     * throws, instance stays null and the next call tries again.
     */
    public static synchronized Nmd3DataService getInstance() throws FileNotFoundException {
        if (instance == null) {
            instance = new Nmd3DataService();
        }
        return instance;
    }

    private <T> T get(String path, TypeReference<T> type) {
        // The response is closed when the try ends, after readValue has consumed the body; I/O
        // errors come out unchecked.
        try (CloseableHttpResponse response = client.execute(new HttpGet(url + path))) {
            return mapper.readValue(response.getEntity().getContent(), type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public List<NmdElement> getAllElements() {
        return get("/elements", new TypeReference<List<NmdElement>>() {});
    }

    @Override
    public List<NmdProductCard> getProductCardsByIds(List<Long> ids) {
        // Ids are joined with commas, so [1, 2] asks for ids=1,2; the copy into a new ArrayList is
        // needed because a List<NmdBaseProductCard> is not a List<NmdProductCard>.
        return new ArrayList<>(get("/productcards?ids=" + StringUtils.collectionToCommaDelimitedString(ids),
                new TypeReference<List<NmdBaseProductCard>>() {}));
    }

    @Override
    public Map<Integer, NmdProfileSet> getProfileSetsByIds(List<Integer> productCardIds) {
        List<NmdProfileSet> profileSets = get("/profilesets?productCardIds="
                + StringUtils.collectionToCommaDelimitedString(productCardIds),
                new TypeReference<List<NmdProfileSet>>() {});
        // Duplicate profile set ids in the reply make toMap throw IllegalStateException.
        return profileSets.stream().collect(Collectors.toMap(NmdProfileSet::getProfileSetId, ps -> ps));
    }
}
