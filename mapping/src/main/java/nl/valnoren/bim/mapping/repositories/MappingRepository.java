package nl.valnoren.bim.mapping.repositories;

import java.util.List;

import nl.valnoren.bim.mapping.domain.Mapping;

import org.springframework.data.repository.CrudRepository;

/**
 * PostGres mapping repository <br/>
 *
 * Here are SQL queries with conditions, the Like ones taking a LIKE pattern <br/>
 * <i>findByNlsfbCodeLikeOrOwnIfcTypeLikeOrQueryIfcTypeLike -- returns Mapping(s) matching on any of the three</i><br/>
 * <i>findByIdAndMappingSetMaps... -- returns the Mapping with id when one of its MappingSetMaps matches</i><br/>
 * <i>findByIdAndMaterialMappings... -- returns the Mapping with id when one of its MaterialMappings matches</i><br/>
 * <i>findByIdIn -- returns the Mapping(s) with these ids</i>
 */
public interface MappingRepository extends CrudRepository<Mapping, Long>
{
    List<Mapping> findByNlsfbCodeLikeOrOwnIfcTypeLikeOrQueryIfcTypeLike(String nlsfbCode, String ownIfcType, String queryIfcType);

    List<Mapping> findByIdAndMappingSetMapsElementGuidLike(Long id, String elementGuid);

    List<Mapping> findByIdAndMappingSetMapsId(Long id, Long mappingSetMapId);

    List<Mapping> findByIdAndMaterialMappingsMaterialNameLike(Long id, String materialName);

    List<Mapping> findByIdAndMaterialMappingsId(Long id, Long materialMappingId);

    List<Mapping> findByIdIn(List<Long> ids);
}
