/*
 * JPA entity for one row of the mappings table. The row ties an NMD totaal product id to an NL-SfB
 * code and two IFC type strings, and it owns its material mappings and the set-map rows that point
 * to it. Both child lists are cascaded, so saving or deleting a mapping also saves or deletes
 * them. getAllNmdProductIds gathers every product id the mapping refers to. equalByValues compares
 * content and ignores database ids.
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

// Maping table to store mapping between nmd en element in bim
@Entity
@Table(name = "mappings")
public class Mapping {

	@Id
	@GeneratedValue
	private Long id;

	@Column(name = "nmd_totaal_product_id")
	private Long nmdTotaalProductId;

	@Column(name = "nlsfb_code")
	private String nlsfbCode;

	@Column(name = "own_ifc_type")
	private String ownIfcType;

	@Column(name = "query_ifc_type")
	private String queryIfcType;

	/**
	 * Hidden from JSON so that serializing a mapping does not walk back into the sets that use it.
	 * It is lazy, so it loads only when accessed inside a session.
	 */
	@OneToMany(mappedBy = "mapping", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	@JsonIgnore
	List<MappingSetMap> mappingSetMaps;

	/**
	 * Jackson pairs this managed side with the back reference that carries the same name on
	 * MaterialMapping, which stops the parent-child loop during serialization.
	 */
	@JsonManagedReference("materialmapping-1")
	@OneToMany(mappedBy = "mapping", cascade = CascadeType.ALL)
	List<MaterialMapping> materialMappings;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getNmdTotaalProductId() {
		return nmdTotaalProductId;
	}

	public void setNmdTotaalProductId(Long nmdTotaalProductId) {
		this.nmdTotaalProductId = nmdTotaalProductId;
	}

	public String getNlsfbCode() {
		return nlsfbCode;
	}

	public void setNlsfbCode(String nlsfbCode) {
		this.nlsfbCode = nlsfbCode;
	}

	public String getOwnIfcType() {
		return ownIfcType;
	}

	public void setOwnIfcType(String ownIfcType) {
		this.ownIfcType = ownIfcType;
	}

	public String getQueryIfcType() {
		return queryIfcType;
	}

	public void setQueryIfcType(String queryIfcType) {
		this.queryIfcType = queryIfcType;
	}

	public List<MappingSetMap> getMappingSetMaps() {
		return mappingSetMaps;
	}

	public void setMappingSetMaps(List<MappingSetMap> mappingSetMaps) {
		this.mappingSetMaps = mappingSetMaps;
	}

	public List<MaterialMapping> getMaterialMappings() {
		return materialMappings;
	}

	public void setMaterialMappings(List<MaterialMapping> materialMappings) {
		this.materialMappings = materialMappings;
	}

	@JsonIgnore
	public List<Long> getAllNmdProductIds() {
		// The totaal id comes first, then each material id that is non-null and above zero, in
		// list order. Duplicates are kept. Example: totaal 5 with materials [7, 0, null, 7] gives
		// [5, 7, 7]. materialMappings must be non-null here.
		List<Long> res = new ArrayList<>();
		if (nmdTotaalProductId != null) {
			res.add(nmdTotaalProductId);
		}
		materialMappings.forEach(mMap -> {
			if (mMap.getNmdProductId() != null && mMap.getNmdProductId() > 0) {
				res.add(mMap.getNmdProductId());
			}
		});
		return res;
	}

	/**
	 * The id is left out, so two rows with the same content compare equal. The three string fields
	 * must be non-null on this side.
	 */
	public boolean equalByValues(Mapping other) {
		boolean propertiesAreEqual = Objects.equals(this.getNmdTotaalProductId(), other.getNmdTotaalProductId())
				&& this.getNlsfbCode().equals(other.getNlsfbCode())
				&& this.getOwnIfcType().equals(other.getOwnIfcType())
				&& this.getQueryIfcType().equals(other.getQueryIfcType());
		// A null list counts as -1, so a null list never equals an empty one.
		int thisSize = this.getMaterialMappings() == null ? -1 : this.getMaterialMappings().size();
		int otherSize = other.getMaterialMappings() == null ? -1 : other.getMaterialMappings().size();
		if (thisSize != otherSize || !propertiesAreEqual) {
			return false;
		}

		// A size of 0 or -1 ends the check as equal. Otherwise each material of this must match
		// some material of other by value. The match is not one-to-one, so several entries here
		// may match the same entry there.
		return thisSize <= 0 || this.getMaterialMappings().stream().allMatch(
				mMap1 -> other.getMaterialMappings().stream().anyMatch(mMap2 -> mMap1.equalByValues(mMap2)));
	}
}
