/*
 * Wraps a material-mapping repository with save, lookup by id and a search filtered by product id
 * and material name. Each method hands its work straight to the repository, which Spring injects
 * through the setter and which must be in place before any call.
 */
package nl.valnoren.bim.mapping.services;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import nl.valnoren.bim.mapping.domain.MaterialMapping;
import nl.valnoren.bim.mapping.repositories.MaterialMappingRepository;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MaterialMappingServiceImpl implements MaterialMappingService {

    private static final Logger logger = Logger.getLogger(MaterialMappingServiceImpl.class);

    private MaterialMappingRepository materialMappingRepository;

    /**
     * Setter injection: until the container calls this, the field stays null and every service
     * method would throw a NullPointerException.
     */
    @Autowired
    public void setMaterialMappingRepository(MaterialMappingRepository materialMappingRepository) {
        this.materialMappingRepository = materialMappingRepository;
    }


    @Override
    public MaterialMapping persistMaterialMapping(MaterialMapping materialMapping) {
        // The saved entity is returned, not the argument.
        return materialMappingRepository.save(materialMapping);
    }


    @Override
    public MaterialMapping retrieveMaterialMappingById(Long id) {
        Optional<MaterialMapping> optionalMaterialMapping = materialMappingRepository.findById(id);

        if(optionalMaterialMapping.isPresent()){
            return optionalMaterialMapping.get();
        }
        // An unknown id gives null, not an exception.
        return null;
    }

    @Override
    public List<MaterialMapping> searchMaterialMapping(Long nmdProductId, String materialName) {
        // Starts empty so the findAll branch can fill it; the other branches replace it with the
        // repository's own list.
        List<MaterialMapping> ms = new ArrayList<>();
        // A null filter is dropped from the query. With both null, every material mapping is
        // returned.
        if(nmdProductId != null){
            if(materialName != null){
                // With both filters given, only mappings that match the product id and the
                // material name together are returned.
                ms = materialMappingRepository.findByNmdProductIdAndMaterialName(nmdProductId,materialName);
            }else{
                ms = materialMappingRepository.findByNmdProductId(nmdProductId);
            }
        }else {
            if(materialName != null){
                ms = materialMappingRepository.findByMaterialName(materialName);
            }else{
                // findAll yields an Iterable, so its items are copied into the list one at a time.
                materialMappingRepository.findAll().iterator().forEachRemaining(ms::add);
            }
        }
        return ms;
    }

}
