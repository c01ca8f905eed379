/*
 * Entity that pairs a material name with an NMD product id under one Mapping. Its equalByValues
 * supplies the per-item comparison used by Mapping.equalByValues.
 */
package nl.valnoren.bim.mapping.domain;

import com.fasterxml.jackson.annotation.JsonBackReference;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Model and represent material mapping of a material name to an NMD product
 */
@Entity( )
@Table( name = "material_mappings" )
public class MaterialMapping implements Serializable
{
    @Id
    @GeneratedValue
    private Long id;

    /**
     * This side holds the foreign key. As the JSON back reference matching
     * Mapping.materialMappings, it is omitted when serialized, so parent and child do not recurse.
     */
    @JsonBackReference( "materialmapping-1" )
    @ManyToOne( fetch = FetchType.EAGER )
    private Mapping mapping;

    @Column( name = "material_name" )
    private String materialName;

    @Column( name = "nmd_product_id" )
    private Long nmdProductId;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Mapping getMapping()
    {
        return mapping;
    }

    public void setMapping( Mapping mapping )
    {
        this.mapping = mapping;
    }

    public String getMaterialName()
    {
        return materialName;
    }

    public void setMaterialName( String materialName )
    {
        this.materialName = materialName;
    }

    public Long getNmdProductId()
    {
        return nmdProductId;
    }

    public void setNmdProductId( Long nmdProductId )
    {
        this.nmdProductId = nmdProductId;
    }

    /**
     * Compares only material name and product id, ignoring id and parent. Two null product ids
     * count as equal through Objects.equals.
     */
    public boolean equalByValues( MaterialMapping other )
    {
        return getMaterialName().equals( other.getMaterialName() ) &&
                Objects.equals( getNmdProductId(), other.getNmdProductId() );
    }
}
