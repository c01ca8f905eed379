package nl.valnoren.bim.mapping.repositories;

import java.util.List;

import nl.valnoren.bim.mapping.domain.MappingSetMap;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

/**
 * PostGres mapping set map repository <br/>
 *
 * Here are SQL queries with conditions <br/>
 * <i>findByElementGuidLike -- returns MappingSetMap(s) whose element guid matches the LIKE pattern</i><br/>
 * <i>selectMaxMappingRevisionIdFromMappingSetMapWhereMappingSetId -- returns the highest revision in a MappingSet</i>
 */
public interface MappingSetMapRepository extends CrudRepository<MappingSetMap, Long>
{
    List<MappingSetMap> findByElementGuidLike(String elementGuid);

    /**
     * Null when the set has no set-maps.
     */
    @Query("Select max(msm.mappingRevisionId) From MappingSetMap msm where msm.mappingSet.id = :mappingSetId")
    Long selectMaxMappingRevisionIdFromMappingSetMapWhereMappingSetId(@Param("mappingSetId") Long mappingSetId);
}
