/*
 * Starts Spring Boot with the command-line arguments, scanning this package and those below it for
 * components.
 */
package nl.valnoren.bim.nmd;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Main Application Class to Launch SpringBoot
 */
@SpringBootApplication
public class Application {

    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }
}
