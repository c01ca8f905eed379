package nl.valnoren.bim.nmd.services;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import nl.valnoren.bim.nmd.domain.NmdElement;
import nl.valnoren.bim.nmd.domain.NmdProductCard;
import nl.valnoren.bim.nmd.domain.NmdProfileSet;

import org.springframework.stereotype.Service;

/**
 * This interface gives access to the data of one NMD version
 */
@Service
public interface NmdDataService {

    /**
     * Retrieve all elements
     *
     * @return elements
     */
    List<NmdElement> getAllElements();

    /**
     * Retrieve the product cards with these product ids
     *
     * @param ids
     * @return product cards, without their profile sets
     */
    List<NmdProductCard> getProductCardsByIds(List<Long> ids);

    /**
     * Retrieve the profile sets of these product cards
     *
     * @param productCardIds
     * @return profile sets by profile set id
     */
    Map<Integer, NmdProfileSet> getProfileSetsByIds(List<Integer> productCardIds);

    /**
     * Adds the card's own profile sets to it
     *
     * @param card
     */
    default void getAdditionalProfileDataForCard(NmdProductCard card) {
        card.addProfileSets(getProfileSetsByIds(Collections.singletonList(card.getProductId())).values());
    }

    /**
     * Reads a setting from nmd.properties in the working directory
     *
     * @param key
     * @return the setting, or null when it is not there
     * @throws FileNotFoundException
     *             when there is no nmd.properties
     */
    static String getSetting(String key) throws FileNotFoundException {
        InputStream config = new FileInputStream("nmd.properties");
        try (config) {
            Properties properties = new Properties();
            properties.load(config);
            return properties.getProperty(key);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
