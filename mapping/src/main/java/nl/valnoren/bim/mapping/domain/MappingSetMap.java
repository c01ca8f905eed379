/*
 * Entity that links one Mapping to one MappingSet for a single IFC element, named by its GUID, at
 * a given mapping revision. The set side is a JSON back reference, so it is left out when a
 * set-map is serialized.
 */
package nl.valnoren.bim.mapping.domain;

import com.fasterxml.jackson.annotation.JsonBackReference;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Model and represent mapping and mappingSet in relation to specific components in IFC model
 */
@Entity( )
@Table( name = "mapping_set_map" )
public class MappingSetMap implements Serializable
{

    @Id
    @GeneratedValue
    private Long id;

    /**
     * Both join columns are non-null, so the set and the mapping must be assigned before the row
     * is persisted.
     */
    @JsonBackReference( "mappingset-1" )
    @ManyToOne( fetch = FetchType.EAGER, cascade = { CascadeType.MERGE } )
    @JoinColumn( name = "mappingSetId", nullable = false )
    private MappingSet mappingSet;

    /**
     * REMOVE is cascaded, so deleting this link also deletes the Mapping it points to.
     */
    @ManyToOne( fetch = FetchType.EAGER, cascade = { CascadeType.DETACH, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.REMOVE } )
    @JoinColumn( name = "mappingId", nullable = false )
    private Mapping mapping;

    /**
     * For each element GUID in a set, MappingSetRepository takes the row with the highest value
     * here as the current revision.
     */
    @Column( name = "mapping_revision_id" )
    private Long mappingRevisionId;

    @Column( name = "element_guid" )
    private String elementGuid;

    public Long getId()
    {
        return id;
    }

    public void setId( Long id )
    {
        this.id = id;
    }

    public MappingSet getMappingSet()
    {
        return mappingSet;
    }

    public void setMappingSet( MappingSet mappingSet )
    {
        this.mappingSet = mappingSet;
    }

    public Mapping getMapping()
    {
        return mapping;
    }

    public void setMapping( Mapping mapping )
    {
        this.mapping = mapping;
    }

    public Long getMappingRevisionId()
    {
        return mappingRevisionId;
    }

    public void setMappingRevisionId( Long mappingRevisionId )
    {
        this.mappingRevisionId = mappingRevisionId;
    }

    public String getElementGuid()
    {
        return elementGuid;
    }

    public void setElementGuid( String elementGuid )
    {
        this.elementGuid = elementGuid;
    }

    /**
     * Leaves the set and the mapping null, so callers set both before saving.
     */
    public MappingSetMap( Long mappingRevisionId, String elementGuid, Long id )
    {
        this.mappingRevisionId = mappingRevisionId;
        this.elementGuid = elementGuid;
        this.id = id;
    }

    public MappingSetMap()
    {
    }
}
