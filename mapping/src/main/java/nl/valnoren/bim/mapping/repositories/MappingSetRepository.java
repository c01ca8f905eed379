package nl.valnoren.bim.mapping.repositories;

import java.util.List;

import nl.valnoren.bim.mapping.domain.MappingSet;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

/**
 * PostGres mapping set repository <br/>
 *
 * Here are SQL queries with conditions <br/>
 * <i>findByProjectId -- returns MappingSet(s) with projectId</i>
 */
public interface MappingSetRepository extends CrudRepository<MappingSet, Long>
{
    /**
     * Query derived from the method name: exact match on projectId, with an empty list when
     * nothing matches.
     */
    List<MappingSet> findByProjectId(String projectId);

    /**
     * Each result is a pair: element 0 is the set, element 1 the set-map, one for the highest
     * revision of each element in the set.
     */
    @Query("Select ms,msm From MappingSet ms INNER JOIN ms.mappingSetMaps msm where  ms.id = :id and msm.mappingRevisionId = (Select max(m.mappingRevisionId) From MappingSetMap m where m.mappingSet = ms and m.elementGuid = msm.elementGuid)")
    public List<Object[]> findMappingSetWithLatestRevisionById(@Param("id") Long id);
    
    /**
     * Rows are read by column index: 0-2 are the set, 3-7 the set-map. The subquery finds the
     * highest revision per element in each set, and a row is kept when its revision equals one of
     * those.
     */
    @Query(nativeQuery = true, value = "SELECT a.id as aid, a.date as adate, a.project_id as aprojectid, \r\n" + 
    		" c.id as cid, c.element_guid as celementguid, c.mapping_revision_id as cmappingrevisionid, \r\n" + 
    		" c.mapping_id as cmappingid, c.mapping_set_id as cmappingsetid \r\n" + 
    		" FROM mapping_set a \r\n" + 
    		" INNER JOIN mapping_set_map c ON a.id = c.mapping_set_id \r\n" + 
    		" INNER JOIN ( \r\n" + 
    		"     SELECT mapping_set_id, MAX(mapping_revision_id) max_mapping_revision_id  \r\n" + 
    		"     FROM mapping_set_map \r\n" + 
    		"     GROUP BY element_guid, mapping_set_id \r\n" + 
    		"     ORDER BY max_mapping_revision_id desc ) b \r\n" + 
    		" ON a.id = b.mapping_set_id AND c.mapping_revision_id = b.max_mapping_revision_id \r\n" + 
    		" WHERE a.project_id=:projectId")
    public List<Object[]> findMappingSetWithLatestRevisionByProjectId(@Param("projectId") String projectId);
}
