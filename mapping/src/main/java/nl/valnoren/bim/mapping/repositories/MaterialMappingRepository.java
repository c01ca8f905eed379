package nl.valnoren.bim.mapping.repositories;

import java.util.List;

import nl.valnoren.bim.mapping.domain.MaterialMapping;

import org.springframework.data.repository.CrudRepository;

/**
 * PostGres material mapping repository <br/>
 *
 * Here are SQL queries with conditions <br/>
 * <i>findByNmdProductIdAndMaterialName -- returns MaterialMapping(s) with both</i><br/>
 * <i>findByNmdProductId -- returns MaterialMapping(s) with nmdProductId</i><br/>
 * <i>findByMaterialName -- returns MaterialMapping(s) with materialName</i>
 */
public interface MaterialMappingRepository extends CrudRepository<MaterialMapping, Long>
{
    List<MaterialMapping> findByNmdProductIdAndMaterialName(Long nmdProductId, String materialName);

    List<MaterialMapping> findByNmdProductId(Long nmdProductId);

    List<MaterialMapping> findByMaterialName(String materialName);
}
