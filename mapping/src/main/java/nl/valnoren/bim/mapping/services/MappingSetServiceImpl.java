/*
 * Saves, looks up and rebuilds mapping sets through three repositories that Spring injects by
 * setter. Saving gives each map entry a revision number and stores any mapping it references, then
 * stores the set itself. Loading the latest revision for a project turns flat query rows into
 * MappingSet objects and resolves all mapping ids with one batch lookup.
 */
package nl.valnoren.bim.mapping.services;

import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import nl.valnoren.bim.mapping.domain.Mapping;
import nl.valnoren.bim.mapping.domain.MappingSet;
import nl.valnoren.bim.mapping.domain.MappingSetMap;
import nl.valnoren.bim.mapping.repositories.MappingRepository;
import nl.valnoren.bim.mapping.repositories.MappingSetMapRepository;
import nl.valnoren.bim.mapping.repositories.MappingSetRepository;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MappingSetServiceImpl implements MappingSetService {

    private static final Logger logger = Logger.getLogger(MappingSetServiceImpl.class);

    private MappingSetRepository mappingSetRepository;
    private MappingSetMapRepository mappingSetMapRepository;
    private MappingRepository mappingRepository;

    @Autowired
    public void setMappingSetRepository(MappingSetRepository mappingSetRepository) {
	this.mappingSetRepository = mappingSetRepository;
    }

    @Autowired
    public void setMappingSetMapRepository(MappingSetMapRepository mappingSetMapRepository) {
	this.mappingSetMapRepository = mappingSetMapRepository;
    }

    @Autowired
    public void setMappingRepository(MappingRepository mappingRepository) {
	this.mappingRepository = mappingRepository;
    }

    @Override
    public MappingSet persistNewMappingService(MappingSet mappingSet) {

	// A set saved without a date gets the current time.
	if (mappingSet.getDate() == null ) {
		mappingSet.setDate(new Date());
	    }

	// The revision is one past the highest stored for this set id, so a stored maximum of 3 gives
	// 4. A new set, or one with no stored maps, starts at 0.
	Long revId = 0L;
	if (mappingSet.getId() != null) {
	    Long maxRevId = mappingSetMapRepository
		    .selectMaxMappingRevisionIdFromMappingSetMapWhereMappingSetId(mappingSet.getId());
	    if (maxRevId != null) {
		revId = 1L + maxRevId;
	    }
	}
	for (MappingSetMap map : mappingSet.getMappingSetMaps()) {
	    if (map.getMappingRevisionId() == null) {
		// only set revision when not explicitly set
		map.setMappingRevisionId(revId);
	    }
	    // Mappings are stored before the set. A mapping without an id is replaced by the saved
	    // instance so the map holds its generated id. A mapping whose id the repository does not
	    // know is saved as is.
	    if (map.getMapping().getId() == null) {
		Mapping savedMapping = mappingRepository.save(map.getMapping());
		map.setMapping(savedMapping);
	    } else if (!mappingRepository.existsById(map.getMapping().getId())) {
		mappingRepository.save(map.getMapping());
	    }
	}
	return mappingSetRepository.save(mappingSet);
    }

    @Override
    public MappingSet retrieveMappingSetById(Long id) {
	Optional<MappingSet> optionalMappingSet = mappingSetRepository.findById(id);
	if (optionalMappingSet.isPresent()) {
	    return optionalMappingSet.get();
	}
	// Null, not an exception, tells the caller that no set has this id.
	return null;
    }

    @Override
    public List<MappingSet> searchMappingSet(String q) {
	List<MappingSet> ms = new ArrayList<MappingSet>();
	// A null query returns every set; any other value is matched as a project id.
	if (q != null) {
	    ms = mappingSetRepository.findByProjectId(q);
	} else {
	    mappingSetRepository.findAll().iterator().forEachRemaining(ms::add);
	}
	return ms;
    }

    @Override
    public MappingSet loadMappingSetWithLatestByProjectId(String contextId) {
	// A null context id or an empty result gives a blank MappingSet instead of null. Only the
	// first converted set is returned.
	MappingSet mappingSet = new MappingSet();
	if (contextId != null) {
	    List<Object[]> objs = mappingSetRepository.findMappingSetWithLatestRevisionByProjectId(contextId);
	    if(objs.size() > 0) {
		mappingSet = convertMappingSetMatrixToMappingSetObject(objs).get(0);
	    }
	}
	return mappingSet;
    }

    /**
     * Row columns are: 0 set id, 1 timestamp, 2 project id, 3 to 5 map fields, 6 mapping id.
     */
    private List<MappingSet> convertMappingSetMatrixToMappingSetObject(List<Object[]> objs) {
	List<MappingSet> mappingSets = new ArrayList<MappingSet>();
	MappingSet mappingSet = null;
	MappingSetMap mappingSetMap = null;
	Set<Long> mapIds = new HashSet<Long>();
	for(Object[] obj : objs) {
	    if(obj[6] != null) {
		// Numeric columns go through BigInteger so that whatever numeric type the query returns
		// converts to long.
		mapIds.add((new BigInteger(obj[6].toString()).longValue()));
	    }
	}
	Map<Long, Mapping> mapObjs = new HashMap<Long, Mapping>();
	// All referenced mapping ids are fetched in one repository call and indexed by id.
	for(Mapping map : mappingRepository.findByIdIn(mapIds.stream().collect(Collectors.toList()))) {
	    mapObjs.put(map.getId(), map);
	}
	for(Object[] obj : objs) {
	    // A new set starts whenever the project id differs from the previous row's, so rows of one
	    // project must be adjacent. For example, rows for A, A, B give two sets.
	    if(mappingSet == null || !Objects.equals(mappingSet.getProjectId(), (String)obj[2])) {
		mappingSet = new MappingSet((String)obj[2], new Date(((Timestamp) obj[1]).getTime()), (new BigInteger(obj[0].toString()).longValue()));
		mappingSet.setMappingSetMaps(new ArrayList<MappingSetMap>());
		mappingSets.add(mappingSet);
	    }
	    // A row with any of the map columns null adds no map, so a set can end up with an empty
	    // map list.
	    if(obj[5] != null && obj[4] != null && obj[3] != null) {
		mappingSetMap = new MappingSetMap((new BigInteger(obj[5].toString()).longValue()),(String)obj[4],(new BigInteger(obj[3].toString()).longValue()));
		Long mappingId = (new BigInteger(obj[6].toString()).longValue());
		// An id not found by the batch lookup leaves the map without a mapping.
		if(mapObjs.containsKey(mappingId))
		    mappingSetMap.setMapping(mapObjs.get(mappingId));
		mappingSet.getMappingSetMaps().add(mappingSetMap);
	    }
	}
	return mappingSets;
    }
}
