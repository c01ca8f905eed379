package nl.valnoren.bim.mapping.controller;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import nl.valnoren.bim.mapping.domain.MappingSet;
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
 * 
 * @name MappingSetController.java
 * @package nl.valnoren.bim.mapping.controller
 * @class MappingSetController
 * @description This rest controller has the required rest endpoints to handle
 *              requests regarding MappingSet modules functionality.<br/>
 */
@CrossOrigin
@RestController
@RequestMapping("/api")
public class MappingSetController {

	private static final Logger logger = LoggerFactory
			.getLogger(MappingSetController.class);
	
	private MappingSetService mappingSetService;

	/**
	 * Spring injects the service through this setter after construction. Until then the field is
	 * null, so the handlers depend on the container having called it.
	 */
	@Autowired
	public void setMappingSetService(MappingSetService mappingSetService) {
		this.mappingSetService = mappingSetService;
	}
	
	/**
	 * Every debug message in this class goes through this method, so the level check lives in one
	 * place. The messages are fixed strings, so the check only avoids the call itself.
	 */
	private void sendToLog(String message){
		if(logger.isDebugEnabled()){
			logger.debug(message);
		}
	}

	@ApiOperation("Persist new MappingSet")
	@RequestMapping(method = RequestMethod.POST, value = "/mappingset")
	/**
	 * 
	 * @name addNewMappingSet
	 * @description This function receives a MappingSet object from the client
	 *              and processes this to be persisted via the MappingSet
	 *              service <br/>
	 * @param mappingSet
	 * @return MappingSet persisted entity &nbsp;
	 * @returnType ResponseEntity<MappingSet>
	 * 
	 */
	public ResponseEntity<MappingSet> addNewMappingSet(
			@RequestBody MappingSet mappingSet) {
		sendToLog("triggering method addNewMappingSet ");
		// Any exception from the service is logged and becomes a 500 with an empty body.
		try {
			MappingSet ms = mappingSetService.persistNewMappingService(mappingSet);
			// A null result means nothing was persisted. Control then falls through to the 400
			// after the try block.
			if (ms != null) {
				sendToLog("returning persisted data");
				return ResponseEntity.status(HttpStatus.CREATED).body(ms);
			}
			sendToLog("returning bad request due to error in persisting data.");
		} catch (Exception e) {
			logger.error("error in persisting MappingSet", e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(null);
		}

		// This is reached only when the service returned null without throwing.
		return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(null);
	}

	@ApiOperation("Get MappingSet By Id ")
	@RequestMapping(method = RequestMethod.GET, value = "/mappingset/{id}")
	/**
	 * 
	 * @name getMappingSetById
	 * @description This function retrieves a MappingSet element based on the
	 *              given id <br/>
	 * @param id
	 * @returnType ResponseEntity<MappingSet>
	 * 
	 */
	public ResponseEntity<MappingSet> getMappingSetById(@PathVariable Long id) {
		sendToLog("triggering method getMappingSetById ");
		// A null from the service is the only not-found signal. Because id is bound as a Long,
		// Spring rejects a non-numeric path segment before this method runs.
		MappingSet ms = mappingSetService.retrieveMappingSetById(id);
		if (ms == null) {
			sendToLog("returning 404 no data found ");
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
		}
		sendToLog("returning MappingSet 200 object");
		return ResponseEntity.status(HttpStatus.OK).body(ms);
	}

	@ApiOperation("Get all Mapping sets")
	@RequestMapping(method = RequestMethod.GET, value = "/mappingset")
	/**
	 * 
	 * @name searchMappingSet
	 * @description This function retrieves a list of MappingSet elements,
	 *              optionally filtered by the given project id <br/>
	 * @param projectId
	 * @returnType ResponseEntity<List<MappingSet>>
	 * 
	 */
	public ResponseEntity<List<MappingSet>> searchMappingSet(
			@RequestParam(required=false) String projectId) {
		sendToLog("triggering method searchMappingSet");
		// projectId is null when the parameter is absent and is passed on unchanged. Only a null
		// list gives 404; an empty list is returned as 200 with an empty array.
		List<MappingSet> ms = mappingSetService.searchMappingSet(projectId);
		if (ms == null) {
			sendToLog("returning 404 no data found ");
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
		}
		sendToLog("returning MappingSet List 200 object");
		return ResponseEntity.status(HttpStatus.OK).body(ms);
	}
	

	@ApiOperation("Get Latest revision for mapping set By projectId")
	@RequestMapping(method = RequestMethod.GET, value = "/mappingset/{projectId}/mappingsetmap")
	/**
	 * 
	 * @name getMappingSetByMappingSetMapProjectId
	 * @description This function retrieves the MappingSet of the given
	 *              project id with the latest revision of its
	 *              MappingSetMaps<br/>
	 * @param projectId
	 * @returnType ResponseEntity<MappingSet>
	 * 
	 */
	public ResponseEntity<MappingSet> getMappingSetByMappingSetMapProjectId(
			@PathVariable String projectId) {
		sendToLog("triggering method searchMappingSetByMappingSetMapProjectId ");
		// Here projectId is a String path segment. This pattern has one more segment than
		// /mappingset/{id}, so the two routes cannot match the same URL.
		MappingSet ms = mappingSetService.loadMappingSetWithLatestByProjectId(projectId);
		if (ms == null) {
			sendToLog("returning Not found due to non existing mappingSet");
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
		}
		sendToLog("returning MappingSet List 200 object");
		return ResponseEntity.status(HttpStatus.OK).body(ms);
	}
}
