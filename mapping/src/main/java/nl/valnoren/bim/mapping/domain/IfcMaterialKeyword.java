/*
 * JPA entity mapping one row of ifc_material_keywords to a generated Long id and a keyword string,
 * which the keyword controller saves, fetches by id and returns in searches as JSON.
 */
package nl.valnoren.bim.mapping.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Model and represent a keyword found in IFC material names
 */
@Entity( )
@Table( name = "ifc_material_keywords" )
public class IfcMaterialKeyword
{
    @Id
    @GeneratedValue
    private Long id;

    /**
     * The repository's findByKeywordLike query matches this column against a LIKE pattern.
     */
    @Column( name = "keyword" )
    private String keyword;

    public Long getId()
    {
        return id;
    }

    public void setId( Long id )
    {
        this.id = id;
    }

    public String getKeyword()
    {
        return keyword;
    }

    public void setKeyword( String keyword )
    {
        this.keyword = keyword;
    }
}
