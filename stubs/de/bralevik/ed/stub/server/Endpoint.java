// Part of the stand-in for the game's server (see GameServer): one server call.
package de.bralevik.ed.stub.server;

import com.badlogic.gdx.utils.JsonValue;

interface Endpoint {
    /** The reply to a decrypted request; runs with the world locked. now is the server time in ms. */
    Json answer(World world, JsonValue request, long now);
}
