/*
 * Spring component that saves mapping sets and reads them back by id, revision id or project id.
 * When saving, it stores any unsaved mappings before the set, so each set-map row refers to a
 * stored mapping. The latest-revision loaders get raw rows of Object[] from the repository.
 * convertMappingSetMatrixToMappingSetObject turns those rows into MappingSet objects and fetches
 * all referenced mappings in one batch. The three repositories come in through setter injection.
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
        // Defaults the set date to the current time when the caller gives none.
        if(mappingSet.getDate() == null){
            mappingSet.setDate(new Date());
        }

        // A new set starts at revision 0. An existing set gets one above its highest stored
        // mapping revision, so a stored maximum of 3 gives 4.
        Long revId = 0L;
        if(mappingSet.getId() != null){
            //mappingsets editted previously
            revId = mappingSetMapRepository.selectMaxMappingRevisionIdFromMappingSetMapWhereMappingSetId(mappingSet.getId()) + 1;
        }

        // Only set-maps without a revision id get revId. Those that already have one keep it.
        for (MappingSetMap map: mappingSet.getMappingSetMaps()) {
            if(map.getMappingRevisionId() == null ){
                map.setMappingRevisionId(revId);
            }

            // A mapping without an id is saved first. The returned instance, which has the
            // generated id, replaces it before the set is saved.
            if(map.getMapping().getId() == null){
                Mapping savedMapping = mappingRepository.save(map.getMapping());
                map.setMapping(savedMapping);
            }else{
                //check mapping exists, save it if it does not
                if(!mappingRepository.existsById(map.getMapping().getId())){ //does not exist
                    mappingRepository.save(map.getMapping());
                }
            }
            
        }
        
        // The set is saved last, after every new mapping has an id.
        return mappingSetRepository.save(mappingSet);
    }

    @Override
    public MappingSet retrieveMappingSetById(Long id) {
        Optional<MappingSet> optionalMappingSet = mappingSetRepository.findById(id);

        if(optionalMappingSet.isPresent()){
            return optionalMappingSet.get();
        }
        return null;
    }

    @Override
    public List<MappingSet> searchMappingSet(Long revisionId, Long projectId) {
        List<MappingSet> ms = new ArrayList<>();
        if(revisionId != null){
            if(projectId != null){
                ms = mappingSetRepository.findByRevisionIdAndProjectId(revisionId,projectId);
            }else{
                ms = mappingSetRepository.findByRevisionId(revisionId);
            }
        }else {
            if(projectId != null){
                ms = mappingSetRepository.findByProjectId(projectId);
            }else{
                mappingSetRepository.findAll().iterator().forEachRemaining(ms::add);
            }
        }
        return ms;
    }


    @Override
    public MappingSet loadMappingSetWithLatestByRevisionIdOrProjectId(Long revisionId, Long projectId) {
        MappingSet ms = null;
        List<Object[]> objs = mappingSetRepository.findMappingSetWithLatestRevisionByRevisionIdProjectId(revisionId, projectId);
        List<MappingSet> mappingSets = convertMappingSetMatrixToMappingSetObject(objs);
        
        if(mappingSets != null && !mappingSets.isEmpty()){
            ms = mappingSets.get(0);
        }
        return ms;
    }
    
    @Override
    public List<MappingSet> loadMappingSetWithLatestByProjectId(Long projectId) {
        List<MappingSet> mappingSets = new ArrayList<>();
        
        if(projectId != null){
            List<Object[]> objs = mappingSetRepository.findMappingSetWithLatestRevisionByProjectId(projectId);
            mappingSets = convertMappingSetMatrixToMappingSetObject(objs);
        }else{
            mappingSetRepository.findAll().iterator().forEachRemaining(mappingSets::add);
        }
        
        return mappingSets;
    }

    @Override
    public List<MappingSet> loadMappingSetWithLatestByRevisionId(Long revisionId) {
        List<MappingSet> mappingSets = new ArrayList<>();
        
        if(revisionId != null){
            List<Object[]> objs = mappingSetRepository.findMappingSetWithLatestRevisionByRevisionId(revisionId);
            mappingSets = convertMappingSetMatrixToMappingSetObject(objs);
        }else{
            mappingSetRepository.findAll().iterator().forEachRemaining(mappingSets::add);
        }
        return mappingSets;
    }
    
    /**
     * Columns are read by fixed position and cast to BigInteger and Timestamp. A query that
     * returns other column types fails here with ClassCastException.
     */
    private List<MappingSet> convertMappingSetMatrixToMappingSetObject(List<Object[]> objs){
        List<MappingSet> mappingSets = new ArrayList<>();
        MappingSet mappingSet = null;
        MappingSetMap mappingSetMap = null;
        Set<Long> mapIds = new HashSet<>();
        
        // The first pass collects the distinct mapping ids from column 7, so that all mappings
        // load with a single findByIdIn call.
        for (Object[] obj : objs) {
            mapIds.add(((BigInteger)obj[7]).longValue());
        }
        
        Map<Long, Mapping> mapObjs = new HashMap<>();
        for (Mapping map : mappingRepository.findByIdIn(mapIds.stream().collect(Collectors.toList()))) {
            mapObjs.put(map.getId(), map);
        }
        
        // Rows for one set must be adjacent. A new set starts whenever projectId or revisionId
        // differs from the previous row. Example: rows (p1,r1), (p1,r1), (p1,r2) give two sets
        // holding two maps and one map.
        for (Object[] obj : objs) {
            // mappingSetId at index 0
            // Date at 1
            // projectId=2,
            // revisionId=3,
            // mappingRevisionId=4,
            // name=5,
            // long 6 id = id,
            // mappingId=7,
            if (mappingSet == null || 
                    (mappingSet.getProjectId() != ((BigInteger)obj[2]).longValue() 
                        || mappingSet.getRevisionId() != ((BigInteger)obj[3]).longValue())) {
                // The constructor takes project id, revision id, date and set id, in that order.
                // The SQL Timestamp is turned into a plain Date.
                mappingSet = new MappingSet(
                        ((BigInteger)obj[2]).longValue(),
                        ((BigInteger)obj[3]).longValue(),
                        new Date(((Timestamp)obj[1]).getTime()),
                        ((BigInteger)obj[0]).longValue());
                mappingSet.setMappingSetMaps(new ArrayList<MappingSetMap>());
                mappingSets.add(mappingSet);
            }

            // Each row becomes one set-map built from its own id (column 6), name (column 5) and
            // mapping revision id (column 4).
            mappingSetMap = new MappingSetMap(
                    ((BigInteger)obj[6]).longValue(),
                    (String)obj[5],
                    ((BigInteger)obj[4]).longValue());
            
            Long mappingId = ((BigInteger)obj[7]).longValue();
            // When a mapping id was not returned by findByIdIn, the set-map is kept but its
            // mapping stays unset.
            if(mapObjs.containsKey(mappingId)){
                mappingSetMap.setMapping(mapObjs.get(mappingId));
            }
            mappingSet.getMappingSetMaps().add(mappingSetMap);
        }
        return mappingSets;
    }
}
