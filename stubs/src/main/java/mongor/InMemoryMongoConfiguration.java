/*
 * An in-memory server on a free local port backs the Mongo client; unlike MongoDB, its data ends
 * with the program.
 */
package mongor;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.boot.autoconfigure.mongo.MongoAutoConfiguration;
import org.springframework.context.annotation.Bean;

/**
 * Stand-in for the MongoDB server: an in-memory mongo-java-server started in the program, used by
 * MongoTemplate, unless spring.data.mongodb.uri names a real server.
 */
@AutoConfiguration(before = MongoAutoConfiguration.class)
@ConditionalOnExpression("'${spring.data.mongodb.uri:}'.isEmpty()")
public class InMemoryMongoConfiguration {

    @Bean(destroyMethod = "shutdownNow")
    public MongoServer inMemoryMongoServer() {
        MongoServer server = new MongoServer(new MemoryBackend());
        server.bind("localhost", 0);
        return server;
    }

    @Bean(destroyMethod = "close")
    public MongoClient mongoClient(MongoServer inMemoryMongoServer) {
        return MongoClients.create(inMemoryMongoServer.getConnectionString());
    }
}
