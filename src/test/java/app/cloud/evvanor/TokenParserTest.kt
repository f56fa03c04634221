/*
 * Feeds JSON token responses through TokenParser.parseToken, via a Gson JsonObject, and checks the
 * token's getters, isExpired and the fields its toString prints. A full response gives a Bearer
 * token that expires expires_in seconds after parsing, and incomplete ones throw
 * IllegalStateException.
 */
package app.cloud.evvanor

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

// The cloud drive's sign-in reads its token response through TokenParser
class TokenParserTest {

    private fun parse(json: String) = TokenParser.parseToken(JsonParser.parseString(json).asJsonObject)

    @Test
    fun completeResponseGivesABearerTokenThatExpiresAfterItsLifetime() {
        // The clock is read in seconds on both sides of the parse, so the printed expireDate must
        // lie in before + 7200 .. after + 7200 whichever second the parse ran in.
        val before = System.currentTimeMillis() / 1000
        val token = parse("""{"access_token":"a1","refresh_token":"r1","expires_in":7200,"token_type":null,"sub":"u9"}""")
        val after = System.currentTimeMillis() / 1000

        assertEquals("a1", token.getAccessToken())
        assertEquals("r1", token.getRefreshToken())
        assertFalse(token.isExpired())
        // A JSON null token_type still prints as Bearer.
        assertTrue(token.toString().contains("tokenType=Bearer"))
        assertTrue(token.toString().contains("sub=u9"))
        val expireDate = Regex("expireDate=(\\d+)").find(token.toString())!!.groupValues[1].toLong()
        assertTrue(expireDate in before + 7200..after + 7200)
    }

    @Test
    fun aTokenInsideTheLastFiveMinutesCountsAsExpired() {
        // 299 s is under the five-minute margin of 300 s, so the token is already expired; 400 s
        // is not.
        assertTrue(parse("""{"access_token":"a","refresh_token":"r","expires_in":299}""").isExpired())
        assertFalse(parse("""{"access_token":"a","refresh_token":"r","expires_in":400}""").isExpired())
    }

    @Test
    fun incompleteResponsesAreRefused() {
        assertThrows(IllegalStateException::class.java) { parse("""{"access_token":"a","expires_in":60}""") }
        assertThrows(IllegalStateException::class.java) { parse("""{"access_token":" ","refresh_token":"r","expires_in":60}""") }
        assertThrows(IllegalStateException::class.java) { parse("""{"access_token":"a","refresh_token":"r","expires_in":0}""") }
    }
}
