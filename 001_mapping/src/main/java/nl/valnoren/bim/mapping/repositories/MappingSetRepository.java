package nl.valnoren.bim.mapping.repositories;

import java.util.List;

import nl.valnoren.bim.mapping.domain.MappingSet;

import org.springframework.data.repository.CrudRepository;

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
}
