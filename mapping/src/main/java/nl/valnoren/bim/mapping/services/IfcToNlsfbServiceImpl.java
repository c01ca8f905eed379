/*
 * Spring component that persists and searches IfcToNlsfb entities over IfcToNlsfbRepository.
 * Lookups return null for a missing id, and searches never return null.
 */
package nl.valnoren.bim.mapping.services;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import nl.valnoren.bim.mapping.domain.IfcToNlsfb;
import nl.valnoren.bim.mapping.repositories.IfcToNlsfbRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * IFC to NLsfb service implementation<br/>
 * For details see {@link nl.valnoren.bim.mapping.services.IfcToNlsfbService}
 */
@Component
public class IfcToNlsfbServiceImpl implements IfcToNlsfbService
{

    private static final Logger logger = LoggerFactory.getLogger(IfcToNlsfbServiceImpl.class);

    private IfcToNlsfbRepository ifcToNlsfbRepository;

    @Autowired
    public void setIfcToNlsfbRepository( IfcToNlsfbRepository ifcToNlsfbRepository ){
        this.ifcToNlsfbRepository = ifcToNlsfbRepository;
    }

    @Override
    public List<IfcToNlsfb> persistIfcToNlsfbs(List<IfcToNlsfb> ifcToNlsfbs) {
        List<IfcToNlsfb> arrayList = new ArrayList<>();
        List<IfcToNlsfb> list = new ArrayList<>();
        // The input is copied into a fresh list before saveAll, and the returned list holds
        // whatever the repository returned for the saved entities.
        ifcToNlsfbs.iterator().forEachRemaining( arrayList::add );
        ifcToNlsfbRepository.saveAll(arrayList).iterator().forEachRemaining(list::add);
        return list;
    }

	@Override
	public IfcToNlsfb retrieveIfcToNlsfbById(Long id) {
		Optional<IfcToNlsfb> optionalIfcToNlsfb = ifcToNlsfbRepository.findById(id);
		if(optionalIfcToNlsfb.isPresent())
			return optionalIfcToNlsfb.get();
		else
			return null;
	}

	@Override
	public List<IfcToNlsfb> findIfcToNlsfb(String q) {
		List<IfcToNlsfb> ms = new ArrayList<IfcToNlsfb>();
		
		// Without a query, every IfcToNlsfb row is returned.
		if (q == null)
		{
			ifcToNlsfbRepository.findAll().iterator().forEachRemaining(ms::add);
			return ms;
		}
	
		// The same pattern is tried against both the NLsfb code and the IFC product type, and a
		// row matches if either field does. Any wildcards must already be in q.
		ms = ifcToNlsfbRepository.findByNlsfbCodeLikeOrIfcProductTypeLike( q, q );
		if( ms == null )
		{
			return new ArrayList<IfcToNlsfb>();
		}
		return ms;
	}

}
