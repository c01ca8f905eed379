package nl.valnoren.bim.nmd.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import nl.valnoren.bim.nmd.scaling.NmdScaler;

/**
 * An NMD profile set of a product card, weighed by its coefficient
 */
public class NmdProfileSet {

    private Integer profileSetId;
    private Integer productCardId;
    private String name;
    private Double coefficient;
    private NmdScaler scaler = null;

    public Integer getProfileSetId() {
        return profileSetId;
    }

    public void setProfileSetId(Integer profileSetId) {
        this.profileSetId = profileSetId;
    }

    public Integer getProductCardId() {
        return productCardId;
    }

    public void setProductCardId(Integer productCardId) {
        this.productCardId = productCardId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getCoefficient() {
        return coefficient;
    }

    public void setCoefficient(Double coefficient) {
        this.coefficient = coefficient;
    }

    /**
     * Left out of JSON; null when the profile set is not scaled itself.
     */
    @JsonIgnore
    public NmdScaler getScaler() {
        return scaler;
    }

    public void setScaler(NmdScaler scaler) {
        this.scaler = scaler;
    }
}
