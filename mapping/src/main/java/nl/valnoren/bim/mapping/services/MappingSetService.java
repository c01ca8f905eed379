/*
 * Contract for saving a mapping set and reading sets back by id, by a search string, or as the
 * latest set for a context id.
 */
package nl.valnoren.bim.mapping.services;

import java.util.List;

import nl.valnoren.bim.mapping.domain.MappingSet;

import org.springframework.stereotype.Service;

@Service
public interface MappingSetService {

    public MappingSet persistNewMappingService(MappingSet mappingSet);

    public MappingSet retrieveMappingSetById(Long id);

    public List<MappingSet> searchMappingSet(String q);

    public MappingSet loadMappingSetWithLatestByProjectId(String contextId);
}
