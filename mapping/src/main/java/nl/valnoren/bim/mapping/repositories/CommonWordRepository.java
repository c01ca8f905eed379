package nl.valnoren.bim.mapping.repositories;

import java.util.List;

import nl.valnoren.bim.mapping.domain.CommonWord;

import org.springframework.data.repository.CrudRepository;

/**
 * PostGres common word repository <br/>
 *
 * Here are SQL queries with conditions <br/>
 * <i>findByWord -- returns CommonWord(s) with exactly this word</i>
 */
public interface CommonWordRepository extends CrudRepository<CommonWord, Long>
{
    List<CommonWord> findByWord(String word);
}
