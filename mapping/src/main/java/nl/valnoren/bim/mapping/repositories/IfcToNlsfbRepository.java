package nl.valnoren.bim.mapping.repositories;

import java.util.List;

import nl.valnoren.bim.mapping.domain.IfcToNlsfb;

import org.springframework.data.repository.CrudRepository;

/**
 * PostGres IFC to NLsfb repository <br/>
 *
 * Here are SQL queries with conditions <br/>
 * <i>findByNlsfbCodeLikeOrIfcProductTypeLike -- returns IfcToNlsfb(s) whose code or IFC product type
 * matches the LIKE pattern</i>
 */
public interface IfcToNlsfbRepository extends CrudRepository<IfcToNlsfb, Long>
{
    List<IfcToNlsfb> findByNlsfbCodeLikeOrIfcProductTypeLike(String nlsfbCode, String ifcProductType);
}
