/*
 * Serves mappings over HTTP under /api: creating a mapping, linking a mapping to an element inside
 * a mapping set, fetching one by id, searching, and four lookups that narrow a mapping id by a
 * mapping-set-map or material-mapping id or by a q filter. Three services are injected together
 * and shared by all handlers. addMappingToElement is the only handler that calls two services: it
 * loads the MappingSet first, then saves a new MappingSetMap through the mapping-set-map service.
 * In every handler, a null from a service means failure: 500 for writes and 404 for reads.
 */
package nl.valnoren.bim.mapping.controller;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import nl.valnoren.bim.mapping.domain.Mapping;
import nl.valnoren.bim.mapping.domain.MappingSet;
import nl.valnoren.bim.mapping.domain.MappingSetMap;
import nl.valnoren.bim.mapping.services.MappingService;
import nl.valnoren.bim.mapping.services.MappingSetMapService;
import nl.valnoren.bim.mapping.services.MappingSetService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * REST controller for Retrieving Mapping information.
 */
@CrossOrigin
@RestController
@RequestMapping("/api")
public class MappingController {

	/**
	 * The logger is shared by every handler. Its debug calls sit behind isDebugEnabled checks.
	 */
	private static final Logger logger = LoggerFactory.getLogger(MappingController.class);

	private MappingService mappingService;
	private MappingSetMapService mappingSetMapService;
	private MappingSetService mappingSetService;

	/**
	 * This single Autowired setter takes all three services, so Spring resolves all three beans
	 * and sets them in one call. None of them can be injected on its own.
	 */
	@Autowired
	public void setMappingService(MappingService mappingService, MappingSetMapService mappingSetMapService,
			MappingSetService mappingSetService) {
		this.mappingService = mappingService;
		this.mappingSetMapService = mappingSetMapService;
		this.mappingSetService = mappingSetService;
	}

	@ApiOperation("Persist new Mapping")
	@RequestMapping(method = RequestMethod.POST, value = "/mapping")
	public ResponseEntity<Mapping> addNewMapping(@RequestBody Mapping mapping) {
		if (logger.isDebugEnabled()) {
			logger.debug("triggering method addNewMapping ");
		}
		// The mapping in the body is passed on unchanged. The instance the service returns is what
		// the client receives, and a null return gives a 500.
		Mapping map = mappingService.persistMapping(mapping);
		if (map == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("Mapping: returning internal server error due to backend service problem ");
			}
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(null);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("returning persisted data ");
		}
		return ResponseEntity.status(HttpStatus.OK).body(map);
	}

	/**
	 * Links the given mapping to an element within the mapping set with the
	 * given id.
	 * 
	 * @param mappingSetId
	 * @param elementGuid
	 * @param mapping
	 * @return
	 */
	@ApiOperation("Add NMD mappings to an element's materials")
	@RequestMapping(method = RequestMethod.PUT, value = "/addmapping/{mappingSetId}/{elementGuid}")
	public ResponseEntity<MappingSetMap> addMappingToElement(@PathVariable("mappingSetId") Long mappingSetId,
			@PathVariable("elementGuid") String elementGuid, @RequestBody Mapping mapping) {
		if (logger.isDebugEnabled()) {
			logger.debug("triggering method addMappingToElement");
		}

		// First check if the mapping set exists
		MappingSet ms = mappingSetService.retrieveMappingSetById(mappingSetId);

		// The set must be loaded first because the link holds the MappingSet entity itself, not
		// just its id. An unknown id stops here with a 404 before anything is written. For
		// example, PUT /api/addmapping/7/abc when set 7 does not exist gives a 404, and the update
		// service is never called.
		if (ms == null) {
			if (logger.isDebugEnabled()) {
				// The isDebugEnabled guard here also skips the string concatenation when debug is
				// off.
				logger.debug("addMappingToElement: returning 404, no MappingSet with ID " + mappingSetId + " found");
			}
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
		}

		// Next, link the mapping to the element within the mapping set
		MappingSetMap msm = new MappingSetMap();
		msm.setMappingSet(ms);
		msm.setElementGuid(elementGuid);
		msm.setMapping(mapping);

		MappingSetMap savedMappingSetMap = mappingSetMapService.updateMappingSetMapService(msm);

		// A null from the save is treated as a storage failure and answered with 500. A non-null
		// result is returned with 200.
		if (savedMappingSetMap == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("addMappingToMaterial: returning 500, new mapping could not be saved");
			}
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(null);
		}

		return ResponseEntity.status(HttpStatus.OK).body(savedMappingSetMap);
	}

	@ApiOperation("Get Mapping by Id")
	@RequestMapping(method = RequestMethod.GET, value = "/mapping/{id}")
	public ResponseEntity<Mapping> getMappingById(@PathVariable Long id) {
		if (logger.isDebugEnabled()) {
			logger.debug("triggering method getMappingById ");
		}

		// Only a null result leads to a 404. A found mapping is returned with 200.
		Mapping ms = mappingService.retrieveMappingById(id);
		if (ms == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("getMappingById: returning 404 no data found ");
			}
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("returning Mapping 200 object");
		}
		return ResponseEntity.status(HttpStatus.OK).body(ms);
	}
	
	@ApiOperation("Get all mapping or filter by query parameter 'q'")
	@RequestMapping(method = RequestMethod.GET, value = "/mapping")
	public ResponseEntity<List<Mapping>> searchMapping (@RequestParam(required=false) String q) {
		if (logger.isDebugEnabled()) {
			logger.debug("searchMapping: triggering method searchMapping ");
		}

		// Without q, null is passed to the service, which decides what an unfiltered search
		// returns. Only a null list leads to a 404, so no matches comes back as 200 with an empty
		// list.
		List<Mapping> ms = mappingService.searchMapping(q);
		if (ms == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("searchMapping: returning 404 no data found ");
			}
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("returning Mapping List 200 object");
		}
		return ResponseEntity.status(HttpStatus.OK).body(ms);
	}

	@ApiOperation("Get mapping by id and filter by  MappingSetMap id")
	@RequestMapping(method = RequestMethod.GET, value = "/mapping/{id}/mappingsetmap/{mappingsetmapid}")
	public ResponseEntity<List<Mapping>> getMappingByIdAndMappingSetMapId(@PathVariable Long id,
			@PathVariable Long mappingsetmapid) {
		if (logger.isDebugEnabled()) {
			logger.debug("triggering method getMappingByIdAndMappingSetMapId ");
		}

		// Both ids come from path segments. For example, GET /api/mapping/3/mappingsetmap/9 calls
		// the service with (3, 9). The result is a list even though both ids are given, and only
		// null leads to a 404.
		List<Mapping> ms = mappingService.retrieveMappingByIdAndMappingSetMapId(id, mappingsetmapid);
		if (ms == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("getMappingByIdAndMappingSetMapId: returning 404 no data found ");
			}
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("returning Mapping List 200 object");
		}
		return ResponseEntity.status(HttpStatus.OK).body(ms);
	}

	
	@ApiOperation("Get mapping by id and filter by  query parameter 'q' for MappingSetMap")
	@RequestMapping(method = RequestMethod.GET, value = "/mapping/{id}/mappingsetmap")
	public ResponseEntity<List<Mapping>> getMappingByIdAndMappingSetMap (@PathVariable Long id, @RequestParam(required=false) String q) {
		if (logger.isDebugEnabled()) {
			logger.debug("triggering method getMappingById ");
		}

		// This route has no second id. The optional q is passed on as is, and is null when absent,
		// so the service decides how to filter the mapping-set-map side of mapping id.
		List<Mapping> ms = mappingService.retrieveMappingByIdAndMappingSetMap(id, q);
		if (ms == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("getMappingByIdAndMappingSetMap: returning 404 no data found ");
			}
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("returning Mapping 200 object");
		}
		return ResponseEntity.status(HttpStatus.OK).body(ms);
	}
	
	@ApiOperation("Get mapping by id and filter by  MaterialMapping ")
	@RequestMapping(method = RequestMethod.GET, value = "/mapping/{id}/materialmapping")
	public ResponseEntity<List<Mapping>> getMappingByIdAndMaterialMapping (@PathVariable Long id, @RequestParam(required=false) String q) {
		if (logger.isDebugEnabled()) {
			logger.debug("triggering method getMappingById ");
		}

		// This follows the same pattern for material mappings: the path id and an optional q,
		// which may be null, go to the service unchanged. Only a null list gives a 404.
		List<Mapping> ms = mappingService.retrieveMappingByIdAndMaterialMapping(id, q);
		if (ms == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("retrieveMappingByIdAndMaterialMapping: returning 404 no data found ");
			}
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("returning Mapping 200 object");
		}
		return ResponseEntity.status(HttpStatus.OK).body(ms);
	}
	
	@ApiOperation("Get mapping by id and  Materialmapping id")
	@RequestMapping(method = RequestMethod.GET, value = "/mapping/{id}/materialmapping/{materialmappingid}")
	public ResponseEntity<List<Mapping>> getMappingByIdAndMaterialMappingId (@PathVariable Long id, @PathVariable Long materialmappingid) {
		if (logger.isDebugEnabled()) {
			logger.debug("triggering method getMappingById ");
		}

		// For example, GET /api/mapping/3/materialmapping/12 calls the service with (3, 12). An
		// empty list is returned as 200, and only null leads to a 404.
		List<Mapping> ms = mappingService.retrieveMappingByIdAndMaterialMappingId(id, materialmappingid);
		if (ms == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("getMappingByIdAndMaterialMappingMapId: returning 404 no data found ");
			}
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("returning Mapping 200 object");
		}
		return ResponseEntity.status(HttpStatus.OK).body(ms);
	}
}
