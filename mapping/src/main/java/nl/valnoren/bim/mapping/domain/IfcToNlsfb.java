/*
 * JPA entity for one row of ifc_to_nlsfb, pairing an IFC product type with an NLsfb code under a
 * generated Long id. The repository searches both string columns with LIKE, and a row matches when
 * either one does.
 */
package nl.valnoren.bim.mapping.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Model and represent mapping of an IFC product type to an NLsfb code
 */
@Entity( )
@Table( name = "ifc_to_nlsfb" )
public class IfcToNlsfb
{
    /**
     * Null until saved; the persistence provider assigns it.
     */
    @Id
    @GeneratedValue
    private Long id;

    @Column( name = "nlsfb_code" )
    private String nlsfbCode;

    @Column( name = "ifc_product_type" )
    private String ifcProductType;

    public Long getId()
    {
        return id;
    }

    public void setId( Long id )
    {
        this.id = id;
    }

    public String getNlsfbCode()
    {
        return nlsfbCode;
    }

    public void setNlsfbCode( String nlsfbCode )
    {
        this.nlsfbCode = nlsfbCode;
    }

    public String getIfcProductType()
    {
        return ifcProductType;
    }

    public void setIfcProductType( String ifcProductType )
    {
        this.ifcProductType = ifcProductType;
    }
}
