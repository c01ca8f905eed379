/*
 * Declares how material mappings are saved, searched by product id and material name, and fetched
 * by id.
 */
package nl.valnoren.bim.mapping.services;

import java.util.List;

import nl.valnoren.bim.mapping.domain.MaterialMapping;

import org.springframework.stereotype.Service;

@Service
public interface MaterialMappingService {

    MaterialMapping persistMaterialMapping(MaterialMapping materialMapping);

    public List<MaterialMapping> searchMaterialMapping( Long nmdProductId, String materialName);

    public MaterialMapping retrieveMaterialMappingById(Long id);
}
