/*
 * Serves common words over HTTP under /api/commonword: a POST stores a batch, a GET with a path id
 * fetches one, and a GET with an optional word parameter searches. Each handler passes its input
 * straight to the injected CommonWordService and turns the result into a response. A null result
 * is the only failure the handlers check: it becomes a 500 for the store call and a 404 for the
 * two lookups.
 */
package nl.valnoren.bim.mapping.controller;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import nl.valnoren.bim.mapping.domain.CommonWord;
import nl.valnoren.bim.mapping.services.CommonWordService;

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
 * REST controller for Retrieving Common Word information.
 */
@CrossOrigin
@RestController
@RequestMapping("/api")
public class CommonWordController {

	/**
	 * The logger is shared by all handlers. Each debug call is wrapped in an isDebugEnabled check,
	 * so nothing is logged when debug is off.
	 */
	private static final Logger logger = LoggerFactory.getLogger(CommonWordController.class);

	private CommonWordService commonWordService;

	/**
	 * Spring injects the service through this setter after construction. Every handler reads the
	 * field, so the controller only works when the container creates it.
	 */
	@Autowired
	public void setCommonWordService(CommonWordService commonWordService) {
		this.commonWordService = commonWordService;
	}

	@ApiOperation("Persist new Common word")
	@RequestMapping(method = RequestMethod.POST, value = "/commonword")
	public ResponseEntity<List<CommonWord>> addCommonWords(@RequestBody List<CommonWord> commonWords) {
		if (logger.isDebugEnabled()) {
			logger.debug("CommonWord: triggering method addCommonWords ");
		}
		// The whole request list goes to the service in one call. The client receives the list the
		// service returns, not the request body, and only a null result counts as a failure.
		List<CommonWord> cwds = commonWordService.persistCommonWords(commonWords);
		if (cwds == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("CommonWord: returning internal server error due to backend service problem ");
			}
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(null);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("returning persisted data ");
		}
		return ResponseEntity.status(HttpStatus.OK).body(cwds);
	}

	@ApiOperation("Get common word by Id")
	@RequestMapping(method = RequestMethod.GET, value = "/commonword/{id}")
	public ResponseEntity<CommonWord> getCommonWordById(@PathVariable Long id) {
		if (logger.isDebugEnabled()) {
			logger.debug("CommonWord: triggering method getCommonWordById ");
		}

		// Only a null entity leads to a 404. Any non-null entity is returned as is, with status
		// 200.
		CommonWord ms = commonWordService.retrieveCommonWordById(id);
		if (ms == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("getCommonWordById: returning 404 no data found ");
			}
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("returning CommonWord 200 object");
		}
		return ResponseEntity.status(HttpStatus.OK).body(ms);
	}

	/**
	 * @param word
	 *            - optional search term to filter on
	 */
	@ApiOperation("Get All common words or use Request paramter word to filter")
	@RequestMapping(method = RequestMethod.GET, value = "/commonword")
	public ResponseEntity<List<CommonWord>> searchCommonWord(@RequestParam(required = false) String word) {
		if (logger.isDebugEnabled()) {
			logger.debug("CommonWord: triggering method searchCommonWord");
		}

		// When the word parameter is absent, Spring passes null here, so the service decides what
		// an unfiltered search returns. Only a null list leads to a 404, and an empty list is sent
		// back as 200 with [].
		List<CommonWord> ms = commonWordService.findCommonWord(word);
		if (ms == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("searchCommonWord: returning 404 no data found ");
			}
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("returning CommonWord List 200 object");
		}
		return ResponseEntity.status(HttpStatus.OK).body(ms);
	}

}
