/*
 * Holds one product card's descriptive fields and its profile sets, filled through setters and the
 * add methods. The name and id lookups, the coefficient sum and the scaling check all stream over
 * the one profileSets set, so they see every set added so far.
 */
package nl.valnoren.bim.nmd.domain;

import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import nl.valnoren.bim.nmd.scaling.NmdScaler;

/**
 * An NMD Product Card with its profile sets
 */
public class NmdBaseProductCard implements NmdProductCard {

    private String description;
    /**
     * NmdProfileSet does not override equals or hashCode, so adding the same object twice keeps
     * one entry but two objects with the same id both stay; iteration order is unspecified.
     */
    private Set<NmdProfileSet> profileSets = new HashSet<>();
    private NlsfbCode nlsfbCode;
    private String unit;
    private Integer category;
    private Integer lifetime;
    private Integer parentProductId;
    private Integer productId;

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public Set<NmdProfileSet> getProfileSets() {
        // Returns the live set, not a copy, so a caller's add or removeIf changes this card.
        return profileSets;
    }

    @Override
    public Optional<NmdProfileSet> getProfileSetByName(String name) {
        // A null name throws NullPointerException; when two sets share a name, hash order decides
        // which is found.
        return profileSets.stream().filter(ps -> name.equals(ps.getName())).findFirst();
    }

    @Override
    public void addProfileSet(NmdProfileSet profileSet) {
        profileSets.add(profileSet);
    }

    @Override
    public void addProfileSets(Collection<NmdProfileSet> mapProfileSets) {
        profileSets.addAll(mapProfileSets);
    }

    @Override
    public NlsfbCode getNlsfbCode() {
        return nlsfbCode;
    }

    public void setNlsfbCode(NlsfbCode nlsfbCode) {
        this.nlsfbCode = nlsfbCode;
    }

    @Override
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    @Override
    public Integer getLifetime() {
        return lifetime;
    }

    public void setLifetime(Integer lifetime) {
        this.lifetime = lifetime;
    }

    @Override
    public Integer getParentProductId() {
        return parentProductId;
    }

    public void setParentProductId(Integer parentProductId) {
        this.parentProductId = parentProductId;
    }

    @Override
    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    @Override
    public Double getProfileSetsCoeficientSum() {
        // Unboxes each coefficient, so a null one throws NullPointerException; no sets give 0.0,
        // and sets of 0.4 and 0.6 give 1.0.
        return profileSets.stream().mapToDouble(NmdProfileSet::getCoefficient).sum();
    }

    /**
     * The scaler of the profile set with this id, or null when it has none or is not on this card.
     */
    @Override
    public NmdScaler getScalerForProfileSet(Integer psId) {
        // A set with a null id throws here, and a null psId matches nothing and gives null.
        return profileSets.stream().filter(ps -> ps.getProfileSetId().equals(psId)).findFirst()
                .map(NmdProfileSet::getScaler).orElse(null);
    }

    /**
     * Asks getScalerForProfileSet, so a subclass that falls back on a card scaler counts it too.
     */
    @Override
    public boolean requiresScaling() {
        // False when the card has no profile sets.
        return profileSets.stream().anyMatch(ps -> getScalerForProfileSet(ps.getProfileSetId()) != null);
    }
}
