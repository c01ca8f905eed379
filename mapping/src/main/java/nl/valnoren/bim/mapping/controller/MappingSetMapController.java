package nl.valnoren.bim.mapping.controller;

import java.util.List;

import nl.valnoren.bim.mapping.domain.MappingSetMap;
import nl.valnoren.bim.mapping.exception.NoMappingIdException;
import nl.valnoren.bim.mapping.exception.NoMappingSetException;
import nl.valnoren.bim.mapping.exception.NoMappingSetIdException;
import nl.valnoren.bim.mapping.exception.NoMappingSetMapException;
import nl.valnoren.bim.mapping.services.MappingSetMapService;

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
 * 
 * @name MappingSetMapController.java
 * @package nl.valnoren.bim.mapping.controller
 * @class MappingSetMapController
 * @description This controller handles MappingSetMap requests
 */
@CrossOrigin
@RestController
@RequestMapping("/api")
public class MappingSetMapController {

	private static final Logger logger = LoggerFactory
			.getLogger(MappingSetMapController.class);
	
	private MappingSetMapService mappingSetMapService;

	/**
	 * Spring injects the service through this setter. The handlers assume it has been called,
	 * because the field starts out null.
	 */
	@Autowired
	public void setMappingSetMapService(MappingSetMapService mappingSetMapService) {
		this.mappingSetMapService = mappingSetMapService;
	}
	
	/**
	 * POST and PUT share this path, and the HTTP method alone picks the handler.
	 */
	@RequestMapping(method = RequestMethod.POST, value = "/mappingsetmap")
	/**
	 * 
	 * @name addMappingSetMap
	 * @description This function receives a MappingSetMap object from the
	 *              client and processes this to be persisted via the
	 *              MappingSetMap service <br/>
	 * @param mappingSetMap
	 * @return MappingSetMap persisted entity &nbsp;
	 * 
	 */
	public ResponseEntity<MappingSetMap> addMappingSetMap(
			@RequestBody MappingSetMap mappingSetMap) {
		if(logger.isDebugEnabled()){
			logger.debug("triggering method addMappingSetMap ");
		}
		// The four caught exception types are the checked failures of persistMappingSetMapService.
		// Each is logged at error level and answered with 500, the same status as a null result,
		// so a client cannot tell the two apart.
		try {
			MappingSetMap ms = mappingSetMapService.persistMappingSetMapService(
					mappingSetMap);
			// A null result is reported as 500, not 400.
			if (ms == null) {
				if(logger.isDebugEnabled()){
					logger.debug("addMappingSetMap: " +
						"returning internal server error due " +
						"to backend service problem ");
				}
				return ResponseEntity
						.status(HttpStatus.INTERNAL_SERVER_ERROR).body(null);
			}
			if(logger.isDebugEnabled()){
				logger.debug("addMappingSetMap: " +
					"returning persisted data ");
			}
			// A successful create here returns 200, not the 201 that the MappingSet POST returns.
			return ResponseEntity.status(HttpStatus.OK).body(ms);
		} catch (NoMappingIdException | NoMappingSetIdException
				| NoMappingSetException | NoMappingSetMapException nmie) {
			logger.error(nmie.getMessage());
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.body(null);
		}
	}

	@RequestMapping(method = RequestMethod.PUT, value = "/mappingsetmap")
	/**
	 * 
	 * @name updateMappingSetMap
	 * @description This function receives a MappingSetMap object from the
	 *              client and processes this to be updated via the
	 *              MappingSetMap service <br/>
	 * @param mappingSetMap
	 * @return MappingSetMap updated entity &nbsp;
	 * 
	 */
	public ResponseEntity<MappingSetMap> updateMappingSetMap(
			@RequestBody MappingSetMap mappingSetMap) {
		if(logger.isDebugEnabled()){
			logger.debug("triggering method addMappingSetMap ");
		}
		// Nothing is caught here. An exception from the update reaches Spring's own error handling
		// instead of becoming the empty-body 500 below.
		MappingSetMap ms = mappingSetMapService.updateMappingSetMapService(
				mappingSetMap);
		if (ms == null) {
			if(logger.isDebugEnabled()){
				logger.debug("updateMappingSetMap: " +
					"returning internal server error due " +
					"to backend service problem ");
			}
			return ResponseEntity
					.status(HttpStatus.INTERNAL_SERVER_ERROR).body(null);
		}
		if(logger.isDebugEnabled()){
			logger.debug("addMappingSetMap: returning persisted data ");
		}
		return ResponseEntity.status(HttpStatus.OK).body(ms);
	}

	@RequestMapping(method = RequestMethod.GET, value = "/mappingsetmap/{id}")
	/**
	 * 
	 * @name getMappingSetMapById
	 * @description This function retrieves a MappingSetMap element based on
	 *              the given id as from param<br/>
	 * @param id
	 * 
	 */
	public ResponseEntity<MappingSetMap> getMappingSetMapById(@PathVariable Long id) {
		if(logger.isDebugEnabled()){
			logger.debug("triggering method getMappingSetMapById ");
		}
		// A null from the service is the only not-found signal. A non-numeric id is rejected by
		// Spring during binding.
		MappingSetMap ms = mappingSetMapService.retrieveMappingSetMapById(id);
		if (ms == null) {
			if(logger.isDebugEnabled()){
				logger.debug("returning 404 no data found ");
			}
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
		}
		if(logger.isDebugEnabled()){
			logger.debug("returning MappingSetMap 200 object");
		}
		return ResponseEntity.status(HttpStatus.OK).body(ms);
	}

	@RequestMapping(method = RequestMethod.GET, value = "/mappingsetmap")
	/**
	 * 
	 * @name searchMappingSetMap
	 * @description This function retrieves a list of MappingSetMap elements
	 *              that are matching the given filtering text <br/>
	 * @param q
	 * 
	 */
	public ResponseEntity<List<MappingSetMap>> searchMappingSetMap(
			@RequestParam(required=false) String q) {
		if(logger.isDebugEnabled()){
			logger.debug("triggering method searchMappingSetMap ");
		}
		// q is null when the parameter is absent and is passed through unchanged. Only a null list
		// gives 404; an empty list is returned as 200 with an empty array.
		List<MappingSetMap> ms = mappingSetMapService.searchMappingSetMap(q);
		if (ms == null) {
			if(logger.isDebugEnabled()){
				logger.debug("returning 404 no data found ");
			}
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
		}
		if(logger.isDebugEnabled()){
			logger.debug("returning MappingSetMap List 200 object");
		}
		return ResponseEntity.status(HttpStatus.OK).body(ms);
	}
}
