/*
 * Reads the whole NMD 2 data set once, in the constructor, from the JSON file named by the
 * nmd2.data setting, then answers each query by filtering lists in memory. Each product card and
 * profile set node first has its "scaling" object cut off and turned into an NmdTableScaler, then
 * is bound by Jackson and given that scaler. Callers get the stored objects themselves, so changes
 * to them last across calls.
 */
package nl.valnoren.bim.nmd.services;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import nl.valnoren.bim.nmd.domain.Nmd2ProductCard;
import nl.valnoren.bim.nmd.domain.NmdElement;
import nl.valnoren.bim.nmd.domain.NmdProductCard;
import nl.valnoren.bim.nmd.domain.NmdProfileSet;
import nl.valnoren.bim.nmd.scaling.NmdScaler;
import nl.valnoren.bim.nmd.scaling.NmdTableScaler;

/**
 * NMD 2 data, read once from the JSON file that nmd.properties names as nmd2.data
 */
public class Nmd2DataService implements NmdDataService {

    private final ObjectMapper mapper = new ObjectMapper();

    private List<NmdElement> elements;
    private List<NmdProductCard> productCards = new ArrayList<>();
    private List<NmdProfileSet> profileSets = new ArrayList<>();

    public Nmd2DataService() throws FileNotFoundException {
        // Opened outside the try, so a missing file reaches the caller as FileNotFoundException
        // while read and binding errors become UncheckedIOException.
        InputStream data = new FileInputStream(NmdDataService.getSetting("nmd2.data"));
        try (data) {
            JsonNode root = mapper.readTree(data);
            elements = mapper.convertValue(root.get("elements"), new TypeReference<List<NmdElement>>() {});
            // A missing productCards or profileSets key makes root.get return null and this loop
            // throw NullPointerException.
            for (JsonNode node : root.get("productCards")) {
                NmdScaler scaler = removeScaler(node);
                Nmd2ProductCard card = mapper.treeToValue(node, Nmd2ProductCard.class);
                card.setScaler(scaler);
                productCards.add(card);
            }
            for (JsonNode node : root.get("profileSets")) {
                // The removal must come before binding: NmdProfileSet has no scaling property, and
                // a default ObjectMapper fails on unknown properties.
                NmdScaler scaler = removeScaler(node);
                NmdProfileSet profileSet = mapper.treeToValue(node, NmdProfileSet.class);
                profileSet.setScaler(scaler);
                profileSets.add(profileSet);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Takes the optional "scaling" table off a card or profile set and makes its scaler.
     */
    private NmdScaler removeScaler(JsonNode node) {
        // The node must be a JSON object or the cast fails; remove gives null when there is no
        // scaling key.
        JsonNode scaling = ((ObjectNode) node).remove("scaling");
        if (scaling == null) {
            return null;
        }
        return NmdTableScaler.getInstance(scaling.get("unit").asText(),
                mapper.convertValue(scaling.get("refDims"), new TypeReference<Map<Double, Double>>() {}),
                mapper.convertValue(scaling.get("currentValues"), Double[].class));
    }

    @Override
    public List<NmdElement> getAllElements() {
        return elements;
    }

    @Override
    public List<NmdProductCard> getProductCardsByIds(List<Long> ids) {
        // The ids are Longs, so the Integer id is widened first; Integer 1 and Long 1 are not
        // equal, so without longValue nothing would match.
        return productCards.stream().filter(pc -> ids.contains(pc.getProductId().longValue()))
                .collect(Collectors.toList());
    }

    @Override
    public Map<Integer, NmdProfileSet> getProfileSetsByIds(List<Integer> productCardIds) {
        // Two profile sets with one id make toMap throw IllegalStateException; ids that match
        // nothing give an empty map.
        return profileSets.stream().filter(ps -> productCardIds.contains(ps.getProductCardId()))
                .collect(Collectors.toMap(NmdProfileSet::getProfileSetId, ps -> ps));
    }
}
