/*
 * Registers a lambda ObjectEncoder for Member with JsonDataEncoderBuilder and compares the exact
 * JSON string produced. This covers key order, a Date, a list, a nested object, and a null that
 * setIgnoreNullValues(true) drops.
 */
package encoders;

import static org.junit.Assert.assertEquals;

import com.google.firebase.encoders.ObjectEncoder;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class JsonDataEncoderBuilderTest {

    static final class Member {
        String name = "Ann";
        Boolean active = true;
        /**
         * Epoch zero, so the expected date string is 1970-01-01T00:00:00.000Z in UTC.
         */
        Date joined = new Date(0);
        List<Integer> points = Arrays.asList(5, 10);
        String nickname = null;
    }

    @Test
    public void encodesAnObjectThroughItsRegisteredEncoders() {
        String json = new JsonDataEncoderBuilder()
                .registerEncoder(Member.class, (ObjectEncoder<Member>) (member, ctx) -> {
                    ctx.add("name", member.name)
                            .add("active", member.active)
                            .add("joined", member.joined)
                            .add("points", member.points)
                            .add("nickname", member.nickname);
                    // nested opens a child object under "tier". Its key follows every field added
                    // before it.
                    ctx.nested("tier").add("level", 2);
                })
                .setIgnoreNullValues(true)
                .createDataEncoder()
                .encode(new Member());

        // nickname is absent because it is null and nulls are ignored. The other keys appear in
        // the order they were added.
        assertEquals("{\"name\":\"Ann\",\"active\":true,\"joined\":\"1970-01-01T00:00:00.000Z\","
                + "\"points\":[5,10],\"tier\":{\"level\":2}}", json);
    }
}
