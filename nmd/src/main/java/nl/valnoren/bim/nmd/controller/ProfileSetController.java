/*
 * Serves GET /api/{versionId}/profileset/{ids}. It turns a comma-separated list of product card
 * ids into the map with Integer keys that the version's service returns for them.
 */
package nl.valnoren.bim.nmd.controller;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.valnoren.bim.nmd.domain.NmdProfileSet;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controller for Profile Sets
 */
@CrossOrigin
@RestController
@RequestMapping("/api")
public class ProfileSetController extends BaseNMDController {

    /**
     * Get ProfileSet(s) By ProductCard Ids
     *
     * @return ProfileSet
     */
    @ApiOperation("Get ProfileSet(s) By ProductCard Ids ")
    @RequestMapping(method = RequestMethod.GET, value = "/{versionId}/profileset/{ids}")
    public ResponseEntity<Map<Integer, NmdProfileSet>> getProfileSetByProductCardIds(@PathVariable Integer versionId,
            @PathVariable String ids) {
        logMessage("triggering method getProfileSetProductCardByIds ");
        List<Integer> pcIds = new ArrayList<>();
        // Ids are parsed as Integer, not as Long as in the product card endpoint. "3,7" gives [3,
        // 7], while "abc" or a number past the int range throws NumberFormatException out of the
        // method.
        String[] sIds = ids.split(",");
        for (String id : sIds) {
            pcIds.add(Integer.parseInt(id));
        }
        Map<Integer, NmdProfileSet> ps = getService(versionId).getProfileSetsByIds(pcIds);
        // Only a null map yields 404. An empty map is still returned as 200, unlike the element
        // and product card endpoints, which treat empty as not found.
        if (ps == null) {
            logMessage("returning 404 no data found ");
            return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
        } else {
            logMessage("returning ProfileSet List 200 object");
            return ResponseEntity.status(HttpStatus.OK).body(ps);

        }
    }

}
