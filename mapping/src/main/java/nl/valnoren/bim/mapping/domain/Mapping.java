/*
 * Entity for one mapping that links an NLsfb code and two IFC type strings to an NMD total
 * product, and owns two child lists. The set-map links are loaded eagerly but kept out of JSON,
 * and the material mappings are serialized forward through a managed reference. Both lists cascade
 * every persistence operation from the mapping. getAllNmdProductIds gathers every product id the
 * mapping points at, and equalByValues compares two mappings field by field, using
 * MaterialMapping.equalByValues for the material list.
 */
package nl.valnoren.bim.mapping.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Model and represent mapping of NLsfb component to IFC element
 */
@Entity
@Table(name = "mappings")
public class Mapping{

	@Id
	@GeneratedValue
	private Long id;

	/**
	 * Total product ID from NMD library
	 */
	@Column(name = "nmd_totaal_product_id")
	private Long nmdTotaalProductId;

	@Column(name = "nlsfb_code")
	private String nlsfbCode;

	@Column(name = "own_ifc_type")
	private String ownIfcType;

	@Column(name = "query_ifc_type")
	private String queryIfcType;

	/**
	 * MappingSetMap.mapping owns this relation, and saving or deleting this mapping cascades to
	 * these links. The list is ignored in JSON, so a serialized mapping does not show which sets
	 * use it.
	 */
	@OneToMany(mappedBy = "mapping", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@JsonIgnore
	List<MappingSetMap> mappingSetMaps;

	/**
	 * This name must match the JsonBackReference on MaterialMapping.mapping, so Jackson writes the
	 * children here and skips the parent link on each child.
	 */
	@JsonManagedReference("materialmapping-1")
	@OneToMany(mappedBy = "mapping", cascade = CascadeType.ALL)
	List<MaterialMapping> materialMappings;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

    public Long getNmdTotaalProductId()
    {
        return nmdTotaalProductId;
    }

    public void setNmdTotaalProductId( Long nmdTotaalProductId )
    {
        this.nmdTotaalProductId = nmdTotaalProductId;
    }

    public String getNlsfbCode()
	{
		return nlsfbCode;
	}

	public void setNlsfbCode(String nlsfbCode)
	{
		this.nlsfbCode = nlsfbCode;
	}

	public String getOwnIfcType()
	{
		return ownIfcType;
	}

	public void setOwnIfcType(String ownIfcType)
	{
		this.ownIfcType = ownIfcType;
	}

	public String getQueryIfcType()
	{
		return queryIfcType;
	}

	public void setQueryIfcType(String queryIfcType)
	{
		this.queryIfcType = queryIfcType;
	}

	public List<MappingSetMap> getMappingSetMaps()
    {
        return mappingSetMaps;
    }

    public void setMappingSetMaps( List<MappingSetMap> mappingSetMaps )
    {
        this.mappingSetMaps = mappingSetMaps;
    }

    public List<MaterialMapping> getMaterialMappings()
    {
        return materialMappings;
    }

    public void setMaterialMappings( List<MaterialMapping> materialMappings )
    {
        this.materialMappings = materialMappings;
    }

    /**
     * The total product id comes first when it is set, then each material product id above zero in
     * list order, and duplicates are kept. Example: total 7 and materials with ids 3, null and 0
     * give [7, 3].
     */
    @JsonIgnore
    public List<Long> getAllNmdProductIds(){
        List<Long> res = new ArrayList<Long>();
        if(nmdTotaalProductId != null)
            res.add(nmdTotaalProductId);
        if(materialMappings != null){
            materialMappings.forEach((mMap)->{
                if ( mMap.getNmdProductId() != null && mMap.getNmdProductId() > 0 )
                    res.add( mMap.getNmdProductId() );
            });
        }

        return res;
    }

    public boolean equalByValues( Mapping other ) {
        boolean propertiesAreEqual = Objects.equals( getNmdTotaalProductId(), other.getNmdTotaalProductId() ) && getNlsfbCode().equals( other.getNlsfbCode() )
                && getOwnIfcType().equals( other.getOwnIfcType() ) && getQueryIfcType().equals( other.getQueryIfcType() );

        // A null list counts as size -1, so a null list and an empty list never compare equal.
        int thisSize = getMaterialMappings() == null ? -1 : getMaterialMappings().size();
        int otherSize = other.getMaterialMappings() == null ? -1 : other.getMaterialMappings().size();
        // return if any of properties list are different or lists sizes are different
        if( thisSize != otherSize || !propertiesAreEqual ) {
            return false;
        }
        // When both sizes are equal and above zero, each material mapping here must equal some
        // entry in the other list by value.
        return thisSize <= 0
                ? true
                : getMaterialMappings().stream().allMatch( mMap1 -> other.getMaterialMappings().stream().anyMatch( mMap2 -> mMap1.equalByValues( mMap2 ) ) );
    }
}
