/*
 * Enumerates cell contents: jewelEmpty, seven jewel colours, border and special pieces, box1 to
 * box3, jewelRandom, then coloured boxes, balloons and other objects.
 */
package app.game.model;

public enum CellType 
{
    jewelEmpty,
    
    jewelYellow,
    jewelPink,
    jewelPurple,
    jewelBlue,
    jewelGreen,
    jewelRed,
    jewelViolet,
    
    border,
    superJewel,
    purpleStar, 
    yellowStar,
    
    box1,
    box2,
    box3,
    
    jewelRandom,
    
    chest,
    balloon,
    boxPink,
    boxYellow,
    boxBlue,
    boxGreen,
    boxRed,
    boxPurple,
    boxViolet,
    shield,
    balloon_cl,
    balloon_x2,
    balloon_dm,
    diamond_bag,
    barrels,
    books_shelf,
    sideAffectColorable,
    ;
}
