/*
 * Holds the data of one game object in package-private fields with no behaviour of its own, so the
 * game code in the same package reads and writes them directly.
 */
package com.pelviza.skyflight;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * One thing of the game: a road segment (corners 1..4), an item or obstacle, the man, a row of
 * the score table, or an image or label on the stage.
 */
public class GameObject
{
	int type, count, run, score;
	float x, y, z, width, height, depth, size, angle;
	float x1, y1, z1, x2, y2, z2, x3, y3, z3, x4, y4, z4;
	boolean remove;
	String name, textPlace, textUser, textRun, textScores, textTime;
	Model model;
	ModelInstance inst;
	Image img;
	Label lbl;
}
