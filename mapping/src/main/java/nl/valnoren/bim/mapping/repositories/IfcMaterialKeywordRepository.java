package nl.valnoren.bim.mapping.repositories;

import java.util.List;

import nl.valnoren.bim.mapping.domain.IfcMaterialKeyword;

import org.springframework.data.repository.CrudRepository;

/**
 * PostGres IFC material keyword repository <br/>
 *
 * Here are SQL queries with conditions <br/>
 * <i>findByKeywordLike -- returns IfcMaterialKeyword(s) whose keyword matches the LIKE pattern</i>
 */
public interface IfcMaterialKeywordRepository extends CrudRepository<IfcMaterialKeyword, Long>
{
    List<IfcMaterialKeyword> findByKeywordLike(String keyword);
}
