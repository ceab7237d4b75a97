package app.game.board;

import app.effects2.ActionList;

/** The star panel's layer of pooled sparks: an ActionList. */
public class ParticleLayer extends ActionList {
}
