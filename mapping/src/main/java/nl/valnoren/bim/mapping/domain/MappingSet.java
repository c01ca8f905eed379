/*
 * JPA entity for one project's mapping set: a generated id, a project id string, a date and the
 * list of set-maps that belong to it. The set holds no foreign key itself; each MappingSetMap
 * carries the link through its mappingSet field, and every persistence operation on the set
 * cascades to those set-maps. Jackson writes the list as the managed side of the reference named
 * mappingset-1.
 */
package nl.valnoren.bim.mapping.domain;

import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Model and represent a set of mappings of the elements of one project
 */
@Entity( )
@Table( name = "mapping_set" )
public class MappingSet
{
    @Id
    @GeneratedValue
    private Long id;

    @Column( name = "project_id" )
    private String projectId;

    @Column( name = "date" )
    private Date date;

    @JsonManagedReference( "mappingset-1" )
    @OneToMany( mappedBy = "mappingSet", cascade = CascadeType.ALL )
    private List<MappingSetMap> mappingSetMaps;

    public Long getId()
    {
        return id;
    }

    public void setId( Long id )
    {
        this.id = id;
    }

    public String getProjectId()
    {
        return projectId;
    }

    public void setProjectId( String projectId )
    {
        this.projectId = projectId;
    }

    public Date getDate()
    {
        return date;
    }

    public void setDate( Date date )
    {
        this.date = date;
    }

    public List<MappingSetMap> getMappingSetMaps()
    {
        return mappingSetMaps;
    }

    public void setMappingSetMaps( List<MappingSetMap> mappingSetMaps )
    {
        this.mappingSetMaps = mappingSetMaps;
    }

    /**
     * Leaves mappingSetMaps null, so callers that want to add set-maps must set the list first.
     */
    public MappingSet( String projectId, Date date, Long id )
    {
        this.projectId = projectId;
        this.date = date;
        this.id = id;
    }

    /**
     * No-argument constructor needed by JPA.
     */
    public MappingSet()
    {
    }
}
