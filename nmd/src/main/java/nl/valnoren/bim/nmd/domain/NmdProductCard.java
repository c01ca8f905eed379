package nl.valnoren.bim.nmd.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Collection;
import java.util.Optional;
import java.util.Set;

import nl.valnoren.bim.nmd.scaling.NmdScaler;

/**
 * This interface represents an NMD Product Card as an object
 */
public interface NmdProductCard {

    /**
     * Retrieve the product card description
     * 
     * @return product card description
     * 
     */
    String getDescription();

    /**
     * Retrieve Profile Sets
     * 
     * @return profile sets
     */
    Set<NmdProfileSet> getProfileSets();

    /**
     * Retrieve the profileset by name
     * 
     * @param name
     * @return profile set
     */
    
    Optional<NmdProfileSet> getProfileSetByName(String name);

     /**
      * Adding another profile set
      * @param profileSet
      */
     void addProfileSet(NmdProfileSet profileSet);
     
     /**
      * Adding a collection of Profile sets associated with the product card
      * @param mapProfileSets
      */

     void addProfileSets(Collection<NmdProfileSet> mapProfileSets);
    /**
     * Retrieve NLSFB Code
     * 
     * @return nlsfb code
     */
    NlsfbCode getNlsfbCode();

    /**
     * Retrieve product card Unit
     * 
     * @return Product Card Specific Unit
     */
    String getUnit();

    /**
     * Retrieve Category
     * 
     * @return product category
     */
    Integer getCategory();

    /**
     * Retrieve Lifetime
     * 
     * @return
     */
    Integer getLifetime();

    /**
     * Retrieve Parent Product ID
     * 
     * @return
     */
    Integer getParentProductId();

    /**
     * Retrieve Product Id
     * 
     * @return
     */
    Integer getProductId();
    
    /**
     * Kept out of JSON that Jackson writes for cards. getScalerForProfileSet may return null when
     * no scaler applies, so callers must check before scaling.
     */
    @JsonIgnore
    Double getProfileSetsCoeficientSum();

    /**
     * Retrieve scaler object
     * 
     * @return scaler
     */
    NmdScaler getScalerForProfileSet(Integer psId);

    /**
     * Check specifically if the product card requires scaling.
     * @return boolean
     */
    boolean requiresScaling();
}
