/*
 * Serves GET /api/{versionId}/elements, returning as JSON the full element list from the service
 * chosen for that NMD version.
 */
package nl.valnoren.bim.nmd.controller;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import nl.valnoren.bim.nmd.domain.NmdElement;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controller for Elements
 */
@CrossOrigin
@RestController
@RequestMapping("/api")
public class ElementController extends BaseNMDController {

    /**
     * This method returns a plain list of elements
     * 
     * @return List<NmdElement>
     */
    @ApiOperation("Get All Elements")
    @RequestMapping(method = RequestMethod.GET, value = "{versionId}/elements")
    public ResponseEntity<List<NmdElement>> getAllElements(@PathVariable Integer versionId) {
        logMessage("triggering method getAllElements ");

        // Any exception from picking the service or fetching the elements is turned into a 500
        // with an empty body.
        try {
            List<NmdElement> els = getService(versionId).getAllElements();
            // A null list and an empty list both count as no data and give 404 rather than an
            // empty 200.
            if (els == null || els.isEmpty()) {
                logMessage("returning 404 no data found ");
                return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
            }
            logMessage("returning all Elements 200 object");
            return ResponseEntity.status(HttpStatus.OK).body(els);
        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(null);
        }
    }

}
