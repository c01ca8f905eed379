/*
 * Contract the keyword controller calls to save a batch of keywords, fetch one by id and search;
 * the controller treats a null return as failure.
 */
package nl.valnoren.bim.mapping.services;

import java.util.List;

import nl.valnoren.bim.mapping.domain.IfcMaterialKeyword;

import org.springframework.stereotype.Service;

@Service
public interface IfcMaterialKeywordService {

    List<IfcMaterialKeyword> persistIfcMaterialKeyword(List<IfcMaterialKeyword> ifcMaterialKeyword);

    public IfcMaterialKeyword retrieveIfcMaterialKeywordById(Long id);

    /**
     * A null q is not applied as a filter.
     */
    public List<IfcMaterialKeyword> findIfcMaterialKeyword(String q);
}
