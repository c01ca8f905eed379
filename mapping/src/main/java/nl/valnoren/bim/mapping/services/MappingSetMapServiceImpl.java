/*
 * Spring component that writes and reads set-map rows, which link a mapping set to a mapping with
 * a mapping revision number. The update path stores the mapping, its materials and the set-map as
 * new rows by clearing their ids. The persist path reuses a stored mapping when one exists and
 * attaches the stored mapping set. Both paths take the next revision from the highest revision
 * already stored for the set. Lookups return null or an empty list instead of throwing.
 */
package nl.valnoren.bim.mapping.services;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Optional;

import nl.valnoren.bim.mapping.domain.Mapping;
import nl.valnoren.bim.mapping.domain.MappingSet;
import nl.valnoren.bim.mapping.domain.MappingSetMap;
import nl.valnoren.bim.mapping.domain.MaterialMapping;
import nl.valnoren.bim.mapping.exception.NoMappingIdException;
import nl.valnoren.bim.mapping.exception.NoMappingSetException;
import nl.valnoren.bim.mapping.exception.NoMappingSetIdException;
import nl.valnoren.bim.mapping.exception.NoMappingSetMapException;
import nl.valnoren.bim.mapping.repositories.MappingRepository;
import nl.valnoren.bim.mapping.repositories.MappingSetMapRepository;
import nl.valnoren.bim.mapping.repositories.MappingSetRepository;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MappingSetMapServiceImpl implements MappingSetMapService {

    private static final Logger logger = Logger.getLogger(MappingSetMapServiceImpl.class);

    private MappingSetMapRepository mappingSetMapRepository;
    private MappingSetRepository mappingSetRepository;
    private MappingRepository mappingRepository;

    @Autowired
    public void setMappingSetMapRepository(MappingSetMapRepository mappingSetMapRepository) {
	this.mappingSetMapRepository = mappingSetMapRepository;
    }

    @Autowired
    public void setMappingSetRepository(MappingSetRepository mappingSetRepository) {
	this.mappingSetRepository = mappingSetRepository;
    }

    @Autowired
    public void setMappingRepository(MappingRepository mappingRepository) {
	this.mappingRepository = mappingRepository;
    }

    @Override
    public MappingSetMap updateMappingSetMapService(MappingSetMap mappingSetMap) {
	Mapping mapping = null;
	if (mappingSetMap == null)
	    throw new NoSuchElementException("No Mapping Set Map found! ");
	if (mappingSetMap.getMappingSet() == null)
	    throw new NoSuchElementException("No Mapping Set found!");
	if (mappingSetMap.getMapping() == null)
	    throw new NoSuchElementException("No Mapping found!");

	// A revision is assigned only when none is given. With no stored revision it starts at 0,
	// otherwise it is the maximum plus one, so a maximum of 2 gives 3.
	if (mappingSetMap.getMappingRevisionId() == null) {
	    Long mappingSetId = mappingSetMap.getMappingSet().getId();
	    Long revId = mappingSetMapRepository.selectMaxMappingRevisionIdFromMappingSetMapWhereMappingSetId(mappingSetId);
	    if (revId == null) {
		mappingSetMap.setMappingRevisionId(0L);
	    } else {
		mappingSetMap.setMappingRevisionId(revId + 1);
	    }
	}
	
	// Clearing the material ids and then the mapping id makes the save insert new rows instead of
	// overwriting the stored ones.
	if(mappingSetMap.getMapping().getMaterialMappings() != null) {
	for(MaterialMapping materialMapping : mappingSetMap.getMapping().getMaterialMappings()) {
	    materialMapping.setId(null);
	}
	}
	if (mappingSetMap.getMapping().getId() != null)
	    mappingSetMap.getMapping().setId(null);
	mapping = mappingRepository.save(mappingSetMap.getMapping());
	
	// The set-map id is cleared for the same reason, so each update adds a new set-map row.
	if(mappingSetMap.getId() != null)
	    mappingSetMap.setId(null);
	// The saved mapping, which carries the new id, is attached before the set-map is saved.
	mappingSetMap.setMapping(mapping);
	return mappingSetMapRepository.save(mappingSetMap);
    }

    @Override
    public MappingSetMap persistMappingSetMapService(MappingSetMap mappingSetMap)
	    throws NoMappingIdException, NoMappingSetIdException, NoMappingSetException, NoMappingSetMapException {
	if (mappingSetMap != null) {
	    if (mappingSetMap.getMapping() != null) {
		// persist a new mapping or update it
		persistOrUpdateMapping(mappingSetMap.getMapping());
		if (mappingSetMap.getMappingSet() != null) {
		    // load MappingSet
		    loadMappingSet(mappingSetMap);
		    // The revision is always overwritten here. With no stored revision it becomes 1, not 0
		    // as in the update path. A maximum of 4 gives 5.
		    Long mappingRevisionId = mappingSetMapRepository
			    .selectMaxMappingRevisionIdFromMappingSetMapWhereMappingSetId(mappingSetMap.getMappingSet().getId());
		    if (mappingRevisionId == null)
			mappingRevisionId = 0L;
		    mappingRevisionId++;

		    mappingSetMap.setMappingRevisionId(mappingRevisionId);

		    return mappingSetMapRepository.save(mappingSetMap);
		} else {
		    throw new NoMappingSetException("No MappingSet.id for relation MappingSetMap");
		}
	    } else {
		throw new NoMappingIdException("No Mapping for relation MappingSetMap");
	    }
	} else {
	    throw new NoMappingSetMapException("No MappingSetMap Object found !");
	}
    }

    /**
     * Replaces the set on the set-map with the one loaded from the repository. A null id or an
     * unknown id both throw NoMappingSetIdException.
     */
    private MappingSetMap loadMappingSet(MappingSetMap mappingSetMap) throws NoMappingSetIdException {
	if (mappingSetMap.getMappingSet().getId() != null) {
	    Optional<MappingSet> optionalMappingSet = mappingSetRepository
		    .findById(mappingSetMap.getMappingSet().getId());
	    if (optionalMappingSet.isPresent()) {
		MappingSet mappingSet = optionalMappingSet.get();
		mappingSetMap.setMappingSet(mappingSet);
		return mappingSetMap;
	    } else {
		throw new NoMappingSetIdException("No MappingSet.id for relation MappingSetMap");
	    }
	} else {
	    throw new NoMappingSetIdException("No MappingSet.id for relation MappingSetMap");
	}
    }

    /**
     * A stored mapping is returned as loaded, so field changes on the passed object are not saved.
     * An id with no stored row is cleared and the mapping is inserted as new. A null id is
     * inserted directly.
     */
    private Mapping persistOrUpdateMapping(Mapping mapping) {
	if (mapping.getId() != null) {
	    Optional<Mapping> optionalMapping = mappingRepository.findById(mapping.getId());
	    if (optionalMapping.isPresent()) {
		mapping = optionalMapping.get();
	    } else {
		mapping.setId(null);
		mapping = mappingRepository.save(mapping);
	    }
	} else {
	    mapping = mappingRepository.save(mapping);
	}
	return mapping;
    }

    @Override
    public MappingSetMap retrieveMappingSetMapById(Long id) {
	Optional<MappingSetMap> optionalMappingSetMap = mappingSetMapRepository.findById(id);
	if (optionalMappingSetMap.isPresent()) {			
	    return optionalMappingSetMap.get();
	}
	return null;
    }

    @Override
    public List<MappingSetMap> searchMappingSetMap(String q) {
	List<MappingSetMap> ms = new ArrayList<MappingSetMap>();
	if (q != null) {
	    ms = mappingSetMapRepository.findByElementGuidLike(q);
	    if (ms == null)
		return new ArrayList<MappingSetMap>();
	    else
		return ms;
	} else {
	    mappingSetMapRepository.findAll().iterator().forEachRemaining(ms::add);
	    return ms;
	}
    }
}
