package nl.valnoren.bim.mapping.controller;

import java.util.List;

import nl.valnoren.bim.mapping.domain.MaterialMapping;
import nl.valnoren.bim.mapping.services.MaterialMappingService;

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
 * @name MaterialMappingController.java
 * @package nl.valnoren.bim.mapping.controller
 * @class MaterialMappingController
 * @description This controller provides the rest endpoints to be consumed by the client side
 */
@CrossOrigin
@RestController
@RequestMapping("/api")
public class MaterialMappingController {

	private static final Logger logger = LoggerFactory
			.getLogger(MaterialMappingController.class);
	
	private MaterialMappingService materialMappingService;

	/**
	 * Spring injects the service through this setter. The field is null until then, and every
	 * handler dereferences it.
	 */
	@Autowired
	public void setMaterialMappingService(
			MaterialMappingService materialMappingService) {
		this.materialMappingService = materialMappingService;
	}
	
	@RequestMapping(method = RequestMethod.POST, value = "/materialmapping")
	/**
	 * @name addNewMaterialMapping
	 * @description This function receives a MaterialMapping object from the
	 *              client and processes this to be persisted via the
	 *              MaterialMapping service <br/>
	 * @param materialMapping
	 * @return ResponseEntity<MaterialMapping> 
	 * @returnType ResponseEntity<MaterialMapping>
	 * 
	 */
	public ResponseEntity<MaterialMapping> addNewMaterialMapping(
			@RequestBody MaterialMapping materialMapping) {
		if(logger.isDebugEnabled()){
			logger.debug("triggering method addNewMaterialMapping ");
		}
		// Nothing is caught here, so exceptions from the service reach Spring's error handling.
		// Only a null result is turned into a 500 with an empty body. Success returns 200, not
		// 201.
		MaterialMapping mm = materialMappingService
				.persistMaterialMapping(materialMapping);
		if (mm == null) {
			if(logger.isDebugEnabled()){
				logger.debug("MaterialMapping: returning internal server error "
					+ "due to backend service problem ");
			}
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.body(null);
		}
		if(logger.isDebugEnabled()){
			logger.debug("returning persisted data ");
		}
		return ResponseEntity.status(HttpStatus.OK).body(mm);
	}

	@RequestMapping(method = RequestMethod.GET, value = "/materialmapping/{id}")
	/**
	 * @name getMaterialMappingById
	 * @description This function retrieves a MaterialMapping element based on
	 *              the given id <br/>
	 * @param id
	 * @return ResponseEntity<MaterialMapping> 
	 * @returnType ResponseEntity<MaterialMapping>
	 * 
	 */
	public ResponseEntity<MaterialMapping> getMaterialMappingById(
			@PathVariable Long id) {
		if(logger.isDebugEnabled()){
			logger.debug("triggering method getMaterialMappingById ");
		}
		// A null from the service is the only not-found signal. A non-numeric id fails binding to
		// Long before this method runs.
		MaterialMapping mm = materialMappingService.retrieveMaterialMappingById(id);
		if (mm == null) {
			if(logger.isDebugEnabled()){
				logger.debug("retrieveMaterialMappingById: returning 404 no data found ");
			}
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
		}
		if(logger.isDebugEnabled()){
			logger.debug("returning MaterialMapping 200 object");
		}
		return ResponseEntity.status(HttpStatus.OK).body(mm);
	}

	@RequestMapping(method = RequestMethod.GET, value = "/materialmapping")
	/**
	 * @name searchMaterialMapping
	 * @description This function retrieves a list of MaterialMapping elements that are    
	 *              matching the given product id and material name <br/>
	 * @param nmdProductId
	 * @param materialName
	 * @return ResponseEntity<List<MaterialMapping>> 
	 * @returnType ResponseEntity<List<MaterialMapping>> 
	 * 
	 */
	public ResponseEntity<List<MaterialMapping>> searchMaterialMapping(
			@RequestParam(required=false) Long nmdProductId ,
			@RequestParam(required=false) String materialName) {
		if(logger.isDebugEnabled()){
			logger.debug("MaterialMapping: triggering method searchMaterialMapping ");
		}
		// Both filters are optional and independent, so either, both or neither may be null. They
		// are passed on as given, and how they combine is decided by the service. A non-numeric
		// nmdProductId is rejected during binding. Only a null list gives 404; an empty list is
		// returned as 200.
		List<MaterialMapping> mm = materialMappingService.searchMaterialMapping(
				nmdProductId , materialName);
		if (mm == null) {
			if(logger.isDebugEnabled()){
				logger.debug("MaterialMapping: returning 404 no data found ");
			}
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
		}
		if(logger.isDebugEnabled()){
			logger.debug("returning MaterialMapping List 200 object");
		}
		return ResponseEntity.status(HttpStatus.OK).body(mm);
	}
}
