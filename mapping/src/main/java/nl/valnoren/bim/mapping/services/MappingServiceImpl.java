/*
 * Spring component over MappingRepository that saves one Mapping, fetches one by id, and narrows a
 * mapping id by a set-map or material mapping, either by id or by a LIKE pattern. Each search
 * falls back to a broader result when its filter argument is null.
 */
package nl.valnoren.bim.mapping.services;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import nl.valnoren.bim.mapping.domain.Mapping;
import nl.valnoren.bim.mapping.repositories.MappingRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Mapping service implementation<br/>
 * For details see {@link nl.valnoren.bim.mapping.services.MappingService}
 */
@Component
public class MappingServiceImpl implements MappingService
{

    private static final Logger logger = LoggerFactory.getLogger(MappingServiceImpl.class);

    private MappingRepository mappingRepository;

    @Autowired
    public void setMappingRepository(MappingRepository mappingRepository){
        this.mappingRepository = mappingRepository;
    }

    @Override
    public Mapping persistMapping(Mapping mapping) {
        return mappingRepository.save(mapping);
    }

	@Override
	public Mapping retrieveMappingById(Long id) {
		// Returns null when the id is unknown. The methods below add this result to their list
		// unchanged, so such a list can hold a single null element.
		Optional<Mapping> optionalMapping = mappingRepository.findById(id);
		if(optionalMapping.isPresent())
			return optionalMapping.get();
		else
			return null;
	}

	@Override
	public List<Mapping> searchMapping(String q) {
		List<Mapping> ms = new ArrayList<Mapping>();
		if (q != null)
		{
			// One pattern is matched against the NLsfb code, own IFC type and query IFC type, and
			// a mapping is returned when any of them matches.
			ms = mappingRepository.findByNlsfbCodeLikeOrOwnIfcTypeLikeOrQueryIfcTypeLike(q, q, q);
			if( ms == null )
			{
				return new ArrayList<Mapping>();
			}
			return ms;
		}
		else
		{
			mappingRepository.findAll().iterator().forEachRemaining( ms::add );
		}
		return ms;

	}

	@Override
	public List<Mapping> retrieveMappingByIdAndMappingSetMap(Long id, String q) {
		List<Mapping> ms = new ArrayList<Mapping>();
		// With q null, the list holds only the mapping with this id. Otherwise the mapping is kept
		// only if one of its set-maps has an element GUID matching q.
		if (q != null)
		{
			ms = mappingRepository.findByIdAndMappingSetMapsElementGuidLike(id, q);
		}
		else
		{
			ms.add(retrieveMappingById(id));
		}
		return ms;
	}
	@Override
	public List<Mapping> retrieveMappingByIdAndMappingSetMapId(Long id, Long mappingSetMapId) {
		List<Mapping> ms = new ArrayList<Mapping>();
		// A null id ignores mappingSetMapId and returns every mapping. An id without a set-map id
		// returns just that mapping.
		if (id != null)
		{
			if (mappingSetMapId != null)
			{
				ms = mappingRepository.findByIdAndMappingSetMapsId(id, mappingSetMapId);
			}
			else
			{
				ms.add(retrieveMappingById(id));
			}
		}
		else
		{
			mappingRepository.findAll().iterator().forEachRemaining(ms::add);

		}
		return ms;
	}
	@Override
	public List<Mapping> retrieveMappingByIdAndMaterialMappingId(Long id, Long materialmappingid) {
		List<Mapping> ms = new ArrayList<Mapping>();
		if (id != null)
		{
			if (materialmappingid != null)
			{
				ms = mappingRepository.findByIdAndMaterialMappingsId(id, materialmappingid);
			}
			else
			{
				ms.add(retrieveMappingById(id));
			}
		}
		else
		{
			mappingRepository.findAll().iterator().forEachRemaining(ms::add);

		}
		return ms;
	}
	@Override
	public List<Mapping> retrieveMappingByIdAndMaterialMapping(Long id, String q) {
		List<Mapping> ms = new ArrayList<Mapping>();
		// A non-null q keeps the mapping only if one of its material mappings has a material name
		// matching q.
		if (q != null)
		{
			ms = mappingRepository.findByIdAndMaterialMappingsMaterialNameLike(id, q);
		}
		else
		{
			ms.add(retrieveMappingById(id));
		}
		return ms;
	}
}
