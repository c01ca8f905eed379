/*
 * Serves IfcToNlsfb records over HTTP under /api/ifctonlsfb: a POST stores a batch, a GET with a
 * path id fetches one, and a GET with an optional q parameter searches. Each handler forwards its
 * input to the injected IfcToNlsfbService without changing it. A null result is turned into a 500
 * for the store call and a 404 for the lookups. Any non-null result goes back with status 200.
 */
package nl.valnoren.bim.mapping.controller;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import nl.valnoren.bim.mapping.domain.IfcToNlsfb;
import nl.valnoren.bim.mapping.services.IfcToNlsfbService;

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
 * CrossOrigin allows calls from browser pages on other origins. Every route below is served under
 * the /api prefix.
 */
@CrossOrigin
@RestController
@RequestMapping("/api")
public class IfcToNlsfbController {

	private static final Logger logger = LoggerFactory.getLogger(IfcToNlsfbController.class);

	private IfcToNlsfbService ifcToNlsfbService;

	/**
	 * Spring uses setter injection here, called once after the bean is built. Every handler
	 * depends on this field being set.
	 */
	@Autowired
	public void setIfcToNlsfbService(IfcToNlsfbService ifcToNlsfbService) {
		this.ifcToNlsfbService = ifcToNlsfbService;
	}

	@ApiOperation("Persist new ifc to nlsfb")
	@RequestMapping(method = RequestMethod.POST, value = "/ifctonlsfb")
	public ResponseEntity<List<IfcToNlsfb>> addIfcToNlsfbMap(@RequestBody List<IfcToNlsfb> ifcToNlsfbs) {
		if (logger.isDebugEnabled()) {
			logger.debug("triggering method addIfcToNlsfbMap ");
		}
		// The whole batch goes to the service in one call, and the saved list it returns, not the
		// request body, is sent back. A null return is the only failure signal and leads to a 500.
		List<IfcToNlsfb> savedIfcToNlsfbs = ifcToNlsfbService.persistIfcToNlsfbs(ifcToNlsfbs);
		if (savedIfcToNlsfbs == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("IfcToNlsfb: returning internal server error due to backend service problem ");
			}
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(null);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("returning persisted data ");
		}
		return ResponseEntity.status(HttpStatus.OK).body(savedIfcToNlsfbs);
	}

	@ApiOperation("Get ifc to nlsfb by id")
	@RequestMapping(method = RequestMethod.GET, value = "/ifctonlsfb/{id}")
	public ResponseEntity<IfcToNlsfb> getIfcToNlsfbById(@PathVariable Long id) {
		if (logger.isDebugEnabled()) {
			logger.debug("triggering method getIfcToNlsfbById ");
		}

		// Only a null result leads to a 404. Otherwise the record is returned with 200.
		IfcToNlsfb ms = ifcToNlsfbService.retrieveIfcToNlsfbById(id);
		if (ms == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("getIfcToNlsfbById: returning 404 no data found ");
			}
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("returning IfcToNlsfb 200 object");
		}
		return ResponseEntity.status(HttpStatus.OK).body(ms);
	}

	/**
	 * @param q
	 *            - Search Query using a search term
	 */
	@ApiOperation("Get All ifc to nlsfb by or use query parameter 'q' to filter")
	@RequestMapping(method = RequestMethod.GET, value = "/ifctonlsfb")
	public ResponseEntity<List<IfcToNlsfb>> searchIfcToNlsfb(@RequestParam(required = false) String q) {
		if (logger.isDebugEnabled()) {
			logger.debug("searchMapping: triggering method searchIfcToNlsfb");
		}

		// When q is omitted, null is passed through, so the service decides what an unfiltered
		// search returns. An empty list is not null and is returned as 200.
		List<IfcToNlsfb> ms = ifcToNlsfbService.findIfcToNlsfb(q);
		if (ms == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("searchIfcToNlsfb: returning 404 no data found ");
			}
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("returning IfcToNlsfb List 200 object");
		}
		return ResponseEntity.status(HttpStatus.OK).body(ms);
	}
}
