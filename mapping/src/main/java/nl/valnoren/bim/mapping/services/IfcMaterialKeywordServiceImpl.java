/*
 * Spring component that saves, fetches and searches IfcMaterialKeyword entities through an
 * injected repository, turning Optional and Iterable results into a nullable entity or a list.
 */
package nl.valnoren.bim.mapping.services;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import nl.valnoren.bim.mapping.domain.IfcMaterialKeyword;
import nl.valnoren.bim.mapping.repositories.IfcMaterialKeywordRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class IfcMaterialKeywordServiceImpl implements IfcMaterialKeywordService
{

	private static final Logger logger = LoggerFactory.getLogger(IfcMaterialKeywordServiceImpl.class);
	
	IfcMaterialKeywordRepository ifcMaterialKeywordRepository;

    @Autowired
    public void setIfcMaterialKeywordRepository(IfcMaterialKeywordRepository ifcMaterialKeywordRepository)
    {
        this.ifcMaterialKeywordRepository = ifcMaterialKeywordRepository;
    }
    
    @Override
	public List<IfcMaterialKeyword> persistIfcMaterialKeyword(List<IfcMaterialKeyword> ifcMaterialKeyword ) {
    	List<IfcMaterialKeyword> arrayList = new ArrayList<>();
    	List<IfcMaterialKeyword> list = new ArrayList<>();
        ifcMaterialKeyword.iterator().forEachRemaining( arrayList::add);
        // Returns the entities produced by saveAll in the order the repository yields them, not
        // the input objects.
        ifcMaterialKeywordRepository.saveAll(arrayList).iterator().forEachRemaining(list::add);
        return list;
	}

	@Override
	public IfcMaterialKeyword retrieveIfcMaterialKeywordById(Long id) {
		// Returns null when no keyword has this id.
		Optional<IfcMaterialKeyword> optionalIfcMaterialKeyword = ifcMaterialKeywordRepository.findById(id);
		if(optionalIfcMaterialKeyword.isPresent())
			return optionalIfcMaterialKeyword.get();
		else
			return null;
	}

	@Override
	public List<IfcMaterialKeyword> findIfcMaterialKeyword(String q ) {
		List<IfcMaterialKeyword> ms = new ArrayList<IfcMaterialKeyword>();
		
		// A null query means no filter, so every keyword is returned.
		if (q == null)
		{
			ifcMaterialKeywordRepository.findAll().iterator().forEachRemaining(ms::add);
			return ms;
		}
	
		// q is handed to the LIKE condition unchanged, so callers add any wildcards such as %
		// themselves. A null result is replaced by an empty list.
		ms = ifcMaterialKeywordRepository.findByKeywordLike(q);
		if(ms == null)
		{
			return new ArrayList<IfcMaterialKeyword>();
		}
		return ms;
	}

}
