/*
 * Contract for saving a mapping, reading one by id, searching mappings, and looking a mapping up
 * by id together with a set-map or material-mapping condition.
 */
package nl.valnoren.bim.mapping.services;

import java.util.List;

import nl.valnoren.bim.mapping.domain.Mapping;

import org.springframework.stereotype.Service;

@Service
public interface MappingService {

    Mapping persistMapping(Mapping mapping);

    public Mapping retrieveMappingById(Long id);

    /**
     * A null q is not applied as a filter.
     */
    public List<Mapping> searchMapping(String q);

    /**
     * The tests expect an empty list, not null, when the id is unknown.
     */
    public List<Mapping> retrieveMappingByIdAndMappingSetMap(Long id, String q);

    public List<Mapping> retrieveMappingByIdAndMappingSetMapId(Long id, Long mappingSetMapId);

    public List<Mapping> retrieveMappingByIdAndMaterialMapping(Long id, String q);

    public List<Mapping> retrieveMappingByIdAndMaterialMappingId(Long id, Long materialmappingid);
}
