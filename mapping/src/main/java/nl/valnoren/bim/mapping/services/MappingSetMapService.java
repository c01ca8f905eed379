/*
 * Contract for storing and reading the set-maps that tie an element guid to a mapping within a
 * mapping set.
 */
package nl.valnoren.bim.mapping.services;

import java.util.List;

import nl.valnoren.bim.mapping.domain.MappingSetMap;
import nl.valnoren.bim.mapping.exception.NoMappingIdException;
import nl.valnoren.bim.mapping.exception.NoMappingSetException;
import nl.valnoren.bim.mapping.exception.NoMappingSetIdException;
import nl.valnoren.bim.mapping.exception.NoMappingSetMapException;

import org.springframework.stereotype.Service;

/**
 * Contract for saving mapping set maps as revisions and reading them by id or element guid.
 */
@Service
public interface MappingSetMapService {

    public MappingSetMap updateMappingSetMapService(MappingSetMap mappingSetMap);

    /**
     * Failures arrive as one of four checked exceptions rather than as null, so every caller must
     * catch or declare them.
     */
    public MappingSetMap persistMappingSetMapService(MappingSetMap mappingSetMap)
            throws NoMappingIdException, NoMappingSetIdException, NoMappingSetException, NoMappingSetMapException;

    public MappingSetMap retrieveMappingSetMapById(Long id);

    public List<MappingSetMap> searchMappingSetMap(String q);
}
