/*
 * Serves GET /api/{versionId}/productcard/{ids}. It parses a comma-separated id list and loads
 * those product cards from the service for the requested NMD version. It then passes each card
 * through the service's additional profile data step before returning them.
 */
package nl.valnoren.bim.nmd.controller;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import nl.valnoren.bim.nmd.domain.NmdProductCard;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controller for Product Cards
 */
@CrossOrigin
@RestController
@RequestMapping("/api")
public class ProductCardController extends BaseNMDController {

    /**
     * Get ProductCard(s) By Product card Ids
     *
     * @return List<NmdProductCard>
     */
    @ApiOperation("Get ProductCard(s) By Product card Ids ")
    @RequestMapping(method = RequestMethod.GET, value = "/{versionId}/productcard/{ids}")
    public ResponseEntity<List<NmdProductCard>> getProductCardByIds(@PathVariable Integer versionId,
            @PathVariable String ids) {
        logMessage("triggering method getProductCardByIds");
        List<Long> pcIds = new ArrayList<>();
        // Example: "12,15" becomes [12, 15]. A segment with spaces, or an empty middle segment as
        // in "1,,2", makes Long.parseLong throw NumberFormatException, which is not caught here. A
        // trailing comma is dropped by split.
        String[] sIds = ids.split(",");
        for (String id : sIds) {
            pcIds.add(Long.parseLong(id));
        }
        List<NmdProductCard> pcs = getService(versionId).getProductCardsByIds(pcIds);
        if (pcs != null && !pcs.isEmpty()) {
            // Runs once per card and resolves the same service each time. Its return value is
            // discarded, and this happens before the 200 is built.
            pcs.forEach(pc -> getService(versionId).getAdditionalProfileDataForCard(pc));
            logMessage("returning 200: ProductCard(s) found");
            return ResponseEntity.status(HttpStatus.OK).body(pcs);
        } else {
            logMessage("returning 404: no data found ");
            return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
        }
    }

}
