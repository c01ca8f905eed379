/*
 * Serves IFC material keywords over HTTP under /api/ifcmaterialkeyword: a POST stores a batch, a
 * GET with a path id fetches one, and a GET with an optional q parameter searches. Each handler
 * forwards its input to the injected IfcMaterialKeywordService and maps the result to a status. A
 * null result from the service is the only failure checked: it becomes a 500 for the store call
 * and a 404 for the lookups. Any non-null result is sent back with status 200.
 */
package nl.valnoren.bim.mapping.controller;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import nl.valnoren.bim.mapping.domain.IfcMaterialKeyword;
import nl.valnoren.bim.mapping.services.IfcMaterialKeywordService;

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
 * CrossOrigin lets browser pages from other origins call these endpoints. The class-level
 * RequestMapping puts /api in front of every route below.
 */
@CrossOrigin
@RestController
@RequestMapping("/api")
public class IfcMaterialKeywordController {

	private static final Logger logger = LoggerFactory.getLogger(IfcMaterialKeywordController.class);

	private IfcMaterialKeywordService ifcMaterialKeywordService;

	/**
	 * Spring calls this setter once after construction. Every handler reads the injected service,
	 * so an instance created outside the container cannot serve requests.
	 */
	@Autowired
	public void setIfcMaterialKeywordService(IfcMaterialKeywordService ifcMaterialKeywordService) {
		this.ifcMaterialKeywordService = ifcMaterialKeywordService;
	}

	@ApiOperation("Persist new ifc material keyword")
	@RequestMapping(method = RequestMethod.POST, value = "/ifcmaterialkeyword")
	public ResponseEntity<List<IfcMaterialKeyword>> addIfcMaterialKeywords(@RequestBody List<IfcMaterialKeyword> ifcMaterialKeywords) {
		if (logger.isDebugEnabled()) {
			logger.debug("triggering method addIfcMaterialKeywords ");
		}
		// The full list is stored in a single service call, and the service's returned list is
		// what goes back to the client. A null return is read as a backend failure and answered
		// with 500 and no body.
		List<IfcMaterialKeyword> imks = ifcMaterialKeywordService.persistIfcMaterialKeyword(ifcMaterialKeywords);
		if (imks == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("IfcMaterialKeyword: returning internal server error due to backend service problem ");
			}
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(null);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("returning persisted data ");
		}
		return ResponseEntity.status(HttpStatus.OK).body(imks);
	}

	@ApiOperation("Get All ifc material keyword by id")
	@RequestMapping(method = RequestMethod.GET, value = "/ifcmaterialkeyword/{id}")
	public ResponseEntity<IfcMaterialKeyword> getIfcMaterialKeywordById(@PathVariable Long id) {
		if (logger.isDebugEnabled()) {
			logger.debug("triggering method getIfcMaterialKeywordById ");
		}

		// A null result means no keyword was found and leads to a 404. Otherwise the entity is
		// returned with 200.
		IfcMaterialKeyword ms = ifcMaterialKeywordService.retrieveIfcMaterialKeywordById(id);
		if (ms == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("getIfcMaterialKeywordById: returning 404 no data found ");
			}
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("returning IfcMaterialKeyword 200 object");
		}
		return ResponseEntity.status(HttpStatus.OK).body(ms);
	}

	/**
	 * @param q
	 *            - Search Query using a search term
	 */
	@ApiOperation("Get All ifc material keyword or use Request parameter q to filter")
	@RequestMapping(method = RequestMethod.GET, value = "/ifcmaterialkeyword")
	public ResponseEntity<List<IfcMaterialKeyword>> searchIfcMaterialKeyword(@RequestParam(required = false) String q) {
		if (logger.isDebugEnabled()) {
			logger.debug("searchMapping: triggering method searchIfcMaterialKeyword");
		}

		// Because q is optional, a request without it passes null to the service, which then
		// decides what an unfiltered search returns. Only a null list gives a 404, so a search
		// with no matches comes back as 200 with an empty list.
		List<IfcMaterialKeyword> ms = ifcMaterialKeywordService.findIfcMaterialKeyword(q);
		if (ms == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("searchIfcMaterialKeyword: returning 404 no data found ");
			}
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("returning IfcMaterialKeyword List 200 object");
		}
		return ResponseEntity.status(HttpStatus.OK).body(ms);
	}
}
