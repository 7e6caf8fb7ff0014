/*
 * Paints a fixed block diagram in which operands A and B each pass through a left rotator into an
 * ALU, whose result goes through a right rotator into a register, with an equality checker beside
 * the register. Next to each wire it writes the values held in the rero_status snapshot. setstatus
 * swaps in a new snapshot only when that snapshot is non-null and its valid() check passes, and
 * paintComponent reads the snapshot on every repaint. Every block position is an offset from the
 * middle of the component, using its width and its height minus 50.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

import javax.swing.JComponent;

public class GraphicCanvas extends JComponent
{
    int[] status = new int[6];
    public GraphicCanvas()throws ArrayIndexOutOfBoundsException
    {
    }
    ///////////////////////////////////////////////////////////////////////////
    public void paintComponent(Graphics g)
    {
        Graphics2D g2d = (Graphics2D)g;
        // None of fl, tri or ll is ever reset, so every later draw(fl) or fill(tri) traces again
        // every shape already added to that path, using whatever stroke is current at that moment.
        GeneralPath fl = new GeneralPath(); // for outlining the figure with a Polygon
        GeneralPath tri = new GeneralPath(); // for drawing the arrow heads (triangles)
        GeneralPath ll = new GeneralPath(); //for drawing line...
        // One line object is reused for every straight wire through setLine.
        Line2D.Float line=new Line2D.Float(0,0,0,0);
        float size_x = getSize().width;
        // The 50 px taken off keeps the lowest text inside the component. For a 600x500 component,
        // size_y is 450 and the centre is (300,225), so the Error label baseline lands at y=420.
        float size_y = getSize().height - 50;
        float center_x = size_x/2;
        float center_y = size_y/2;

        g2d.setColor(Color.black);
        // pen1 is a 2 px mitred stroke for block outlines; pen2 is the default 1 px stroke for
        // wires and markers.
        BasicStroke pen1=new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
        BasicStroke pen2=new BasicStroke();
        g2d.setStroke(pen1);

        ////////////////////////////Drawing ALU/////////////////////////////////////////////
        fl.moveTo(center_x,center_y);
        // The ALU outline has a 140 px bottom edge and two 80 px top segments split by a notch
        // that dips 10 px below the top at center_x. With centre (300,225), the top runs at y=175
        // from x=210 to x=390.
        fl.lineTo(center_x+70,center_y);
        fl.lineTo(center_x+90,center_y-50);
        fl.lineTo(center_x+10,center_y-50);
        fl.lineTo(center_x, center_y-40);
        fl.lineTo(center_x-10, center_y-50);
        fl.lineTo(center_x-90, center_y-50);
        fl.lineTo(center_x-70, center_y);
        fl.closePath();
        g2d.draw(fl);
        
        g2d.setStroke(pen2);
    	// This wire leaves the ALU's left side 20 px above its bottom, runs out to ±100 px and 5
    	// px below the ALU, and enters the right side, linking Cout to Cin. It matches the
    	// end-around carry that NBitrcaALU.add feeds back into bit 0.
    	ll.moveTo(center_x-80, center_y-20);
        ll.lineTo(center_x-100, center_y-20);
        ll.lineTo(center_x-100, center_y+5);
        ll.lineTo(center_x+100, center_y+5);
        ll.lineTo(center_x+100, center_y-20);
        ll.lineTo(center_x+80, center_y-20);
        g2d.draw(ll);
        
        // The ALU and the rotators are labelled one bit wider than the operands. Rotated values
        // are therefore written at numOfBits + 1 width, while operands and register values use
        // numOfBits.
        long aluBits = rero_status.numOfBits + 1;
        long operandBits = rero_status.numOfBits;
        g2d.drawString(aluBits + "bit ALU", center_x - 24, center_y - 20);
        g2d.drawString("Cout", center_x - 70, center_y - 20);
        g2d.drawString("Cin", center_x + 55, center_y - 20);

        g2d.setStroke(pen2);
        // The output wire drops 25 px from the ALU bottom, which puts its end exactly on the right
        // rotator's top edge at size_y/2 + 25.
        line.setLine(center_x,center_y,center_x,center_y+25);
        g2d.draw(line);
        g2d.setColor(Color.blue);
        UDLong bso = new UDLong(rero_status.bro,rero_status.numOfBits + 1);
        g2d.drawString(bso.toBinaryString(),center_x+5,center_y+15);
        g2d.setColor(Color.black);
        // The arrowhead tip sits at the wire end, with its base 5 px back and 10 px wide; every
        // downward arrow below repeats this shape.
        tri.moveTo(center_x,center_y+25);
        tri.lineTo(center_x+5,center_y+25-5);
        tri.lineTo(center_x-5,center_y+25-5);
        tri.closePath();
        g2d.fill(tri);

        ///////////////////////Drawing Left rotator for operand A ///////////////////////////////////////
        g2d.setStroke(pen1);
        // Each rotator box is 140 px wide, so the left one spans size_x/2 - 150 to size_x/2 - 10
        // and the right one spans size_x/2 + 10 to + 150, leaving a 20 px gap. The bottom edge
        // sits 25 px above the ALU top.
        center_x = size_x/2 - 80;
        center_y = size_y/2 - 75;
        // drawing rotator
        fl.moveTo(center_x, center_y);
        fl.lineTo(center_x + 70, center_y);
        fl.lineTo(center_x + 70, center_y - 25);
        fl.lineTo(center_x - 70, center_y - 25);
        fl.lineTo(center_x - 70, center_y);
        fl.closePath();
        g2d.draw(fl);
        g2d.drawString(aluBits + "bit Left Rotator", center_x-50, center_y-9);
        g2d.setColor(Color.blue);
        UDLong bsa = new UDLong(rero_status.bra,rero_status.numOfBits + 1);
        // The rotated value is written 15 px below the box bottom, left of the wire into the ALU.
        g2d.drawString(bsa.toBinaryString(),center_x - 80 ,center_y+15);
        g2d.setColor(Color.black);

        //arrow for output toward ro
        g2d.setStroke(pen2); // without filling
        // This open triangular marker sits on the box's inner edge, 10 px tall and pointing
        // inward. Its vertical side lies on the box border, so no closePath is needed.
        fl.moveTo(center_x + 70, center_y - 12.5f);
        fl.lineTo(center_x + 70, center_y - 12.5f - 5);
        fl.lineTo(center_x + 70-10, center_y - 12.5f);
        fl.lineTo(center_x + 70, center_y - 12.5f+5);
        g2d.draw(fl);

        //line and arrow toward `re
        g2d.setStroke(pen2);
        // Dropping 25 px from the box bottom ends this wire on the ALU top at size_y/2 - 50,
        // inside the left top segment, because center_x - 80 lies between the ALU centre - 90 and
        // centre - 10.
        line.setLine(center_x, center_y, center_x, center_y + 25);
        g2d.draw(line);
        tri.moveTo(center_x, center_y + 25);
        tri.lineTo(center_x + 5, center_y + 25 - 5);
        tri.lineTo(center_x - 5, center_y + 25 - 5);
        tri.closePath();
        g2d.fill(tri);


        //line and arrow toward operand A
        line.setLine(center_x, center_y - 25, center_x , center_y - 25 - 30);
        g2d.draw(line);
        tri.moveTo(center_x, center_y - 25);
        tri.lineTo(center_x + 5, center_y - 25 - 5);
        tri.lineTo(center_x - 5, center_y - 25 - 5);
        tri.closePath();
        g2d.fill(tri);
        g2d.drawString(operandBits + "bit Operand A", center_x-40, center_y - 25 - 30 - 10);
        g2d.setColor(Color.blue);
        UDLong operandA = new UDLong(rero_status.operandA,rero_status.numOfBits);
        // The operand value sits between the label and the box, 15 px above the box top.
        g2d.drawString(operandA.toBinaryString(),center_x - 80 ,center_y - 40);
        g2d.setColor(Color.black);

        //////////////////Drawing rotator for operand B//////////////////////////
        g2d.setStroke(pen1);
        // The B side mirrors the A side, 80 px right of the middle.
        center_x = size_x/2 + 80;
        center_y = size_y/2 - 75;

        // drawing rotator
        fl.moveTo(center_x, center_y);
        fl.lineTo(center_x + 70, center_y);
        fl.lineTo(center_x + 70, center_y - 25);
        fl.lineTo(center_x - 70, center_y - 25);
        fl.lineTo(center_x - 70, center_y);
        fl.closePath();
        g2d.draw(fl);
        g2d.drawString(aluBits + "bit Left Rotator", center_x-50, center_y-9);
        g2d.setColor(Color.blue);
        UDLong bsb = new UDLong(rero_status.brb,rero_status.numOfBits + 1);
        g2d.drawString(bsb.toBinaryString(),center_x - 80 ,center_y+15);
        g2d.setColor(Color.black);

        //arrow for output toward ro
        g2d.setStroke(pen2); // without filling
        // This marker is mirrored onto the left edge and faces the A rotator's marker across the
        // 20 px gap.
        fl.moveTo(center_x - 70, center_y - 12.5f);
        fl.lineTo(center_x - 70, center_y - 12.5f + 5);
        fl.lineTo(center_x - 70 + 10, center_y - 12.5f);
        fl.lineTo(center_x - 70, center_y - 12.5f - 5);
        g2d.draw(fl);

        //line and arrow toward `re
        g2d.setStroke(pen2);
        line.setLine(center_x, center_y, center_x, center_y + 25);
        g2d.draw(line);
        tri.moveTo(center_x, center_y + 25);
        tri.lineTo(center_x + 5, center_y + 25 - 5);
        tri.lineTo(center_x - 5, center_y + 25 - 5);
        tri.closePath();
        g2d.fill(tri);


        //line and arrow toward operand B
        line.setLine(center_x, center_y - 25, center_x , center_y - 25 - 30);
        g2d.draw(line);
        tri.moveTo(center_x, center_y - 25);
        tri.lineTo(center_x + 5, center_y - 25 - 5);
        tri.lineTo(center_x - 5, center_y - 25 - 5);
        tri.closePath();
        g2d.fill(tri);
        g2d.drawString(operandBits + "bit Operand B", center_x-40, center_y - 25 - 30 - 10);
        g2d.setColor(Color.blue);
        UDLong operandB = new UDLong(rero_status.operandB,rero_status.numOfBits);
        g2d.drawString(operandB.toBinaryString(),center_x - 80 ,center_y - 40);
        g2d.setColor(Color.black);

        ///////////////////////// Drawing Right Rotator /////////////////////////////
        g2d.setStroke(pen1);
        // This box spans size_y/2 + 25 to size_y/2 + 50, directly under the ALU output wire.
        center_x = size_x/2;
        center_y = size_y/2 + 50;
        fl.moveTo(center_x, center_y);
        fl.lineTo(center_x + 70, center_y);
        fl.lineTo(center_x + 70, center_y - 25);
        fl.lineTo(center_x - 70, center_y - 25);
        fl.lineTo(center_x - 70, center_y);
        fl.closePath();
        g2d.draw(fl);
        g2d.drawString(aluBits + "bit Right Rotator", center_x-50, center_y-9);

        g2d.setColor(Color.black);
        g2d.setStroke(pen2); // without filling
        fl.moveTo(center_x - 70, center_y - 12.5f);
        fl.lineTo(center_x - 70, center_y - 12.5f + 5);
        fl.lineTo(center_x - 70 + 10, center_y - 12.5f);
        fl.lineTo(center_x - 70, center_y - 12.5f - 5);
        g2d.draw(fl);

        g2d.setStroke(pen2);
        // The 50 px wire from the rotator bottom ends on the register top at size_y/2 + 100.
        line.setLine(center_x, center_y, center_x, center_y + 50);
        g2d.draw(line);
        tri.moveTo(center_x, center_y + 50);
        tri.lineTo(center_x + 5, center_y + 50 - 5);
        tri.lineTo(center_x - 5, center_y + 50 - 5);
        tri.closePath();
        g2d.fill(tri);

        g2d.setColor(Color.blue);
        // reg_in is written beside the wire into the register, at operand width.
        UDLong reg_in = new UDLong(rero_status.reg_in, rero_status.numOfBits);
        g2d.drawString(reg_in.toBinaryString(),center_x + 5 ,center_y+15);
        g2d.setColor(Color.black);


        ///////////////////////// Drawing Register /////////////////////////////
        g2d.setStroke(pen1);
        // The register box spans size_y/2 + 100 to size_y/2 + 125.
        center_x = size_x/2;
        center_y = size_y/2 + 125;
        fl.moveTo(center_x, center_y);
        fl.lineTo(center_x + 70, center_y);
        fl.lineTo(center_x + 70, center_y - 25);
        fl.lineTo(center_x - 70, center_y - 25);
        fl.lineTo(center_x - 70, center_y);
        fl.closePath();
        g2d.draw(fl);
        g2d.drawString("Register", center_x-25, center_y-9);

        g2d.setStroke(pen2);
        // The output wire drops 50 px below the register; the out label and the o value sit 10 px
        // under its end.
        line.setLine(center_x, center_y, center_x, center_y + 50);
        g2d.draw(line);

        g2d.setStroke(pen2); // without filling
        // This marker on the register's right edge points inward, like the rotator markers.
        fl.moveTo(center_x + 70, center_y - 12.5f);
        fl.lineTo(center_x + 70, center_y - 12.5f - 5);
        fl.lineTo(center_x + 70 - 10, center_y - 12.5f);
        fl.lineTo(center_x + 70, center_y - 12.5f + 5);
        g2d.draw(fl);

        tri.moveTo(center_x, center_y + 50);
        tri.lineTo(center_x + 5, center_y + 50 - 5);
        tri.lineTo(center_x - 5, center_y + 50 - 5);
        tri.closePath();
        g2d.fill(tri);  //drawing a full triangle
        
        g2d.drawString("out", center_x-10, center_y + 50 + 10);
        g2d.setColor(Color.blue);
        UDLong o = new UDLong(rero_status.o, rero_status.numOfBits);
        g2d.drawString(o.toBinaryString(), center_x + 20, center_y + 50 + 10);
        g2d.setColor(Color.black);

        //////////////////Drawing Equality Checker//////////////////////////////////
        g2d.setStroke(pen1);
        // The checker box spans size_x/2 - 170 to size_x/2 - 90 across and size_y/2 + 75 to
        // size_y/2 + 150 down.
        center_x = size_x/2 - 130;
        center_y = size_y/2 + 150;

        fl.moveTo(center_x, center_y);
        fl.lineTo(center_x + 40, center_y);
        fl.lineTo(center_x + 40, center_y - 75);
        fl.lineTo(center_x - 40, center_y - 75);
        fl.lineTo(center_x - 40, center_y);
        fl.closePath();
        g2d.draw(fl);
        g2d.drawString("Equality", center_x-25, center_y-40);
        g2d.drawString("Checker", center_x-26, center_y-25);

        g2d.setStroke(pen2);
        // This wire at size_y/2 + 140 reaches the register output wire (size_y/2 + 125 to + 175).
        // The one built next, at size_y/2 + 85, reaches the reg_in wire (size_y/2 + 50 to + 100).
        // The checker is thus drawn with the register's input and output as its two inputs, and
        // both arrowheads point left into the box.
        line.setLine(center_x + 40, center_y - 10, size_x/2, center_y - 10);
        g2d.draw(line);
        tri.moveTo(center_x + 40, center_y - 10);
        tri.lineTo(center_x + 40 + 5, center_y - 10 + 5);
        tri.lineTo(center_x + 40 + 5, center_y - 10 - 5);
        tri.closePath();
        g2d.fill(tri);

        line.setLine(center_x + 40, center_y - 65, size_x/2, center_y - 65);
        g2d.draw(line);
        tri.moveTo(center_x + 40, center_y - 65);
        tri.lineTo(center_x + 40 + 5, center_y - 65 + 5);
        tri.lineTo(center_x + 40 + 5, center_y - 65 - 5);
        tri.closePath();
        g2d.fill(tri);

        // The result wire drops 30 px from the checker bottom, with the Error label 15 px below
        // its end.
        line.setLine(center_x, center_y, center_x, center_y + 30);
        g2d.draw(line);
        tri.moveTo(center_x, center_y + 30);
        tri.lineTo(center_x + 5, center_y + 30 - 5);
        tri.lineTo(center_x - 5, center_y + 30 - 5);
        tri.closePath();
        g2d.fill(tri);

        g2d.drawString("Error=", center_x-30, center_y+30+15);
        g2d.setColor(Color.red);
        // error is written as a single bit in red so it stands out from the blue data values.
        UDLong error = new UDLong(rero_status.error, 1);
        g2d.drawString(error.toBinaryString(), center_x+10, center_y+30+15);
        g2d.setColor(Color.black);
    }
    ////////////////////////////////////////////////////////////////////////////////
    private void arrayMismatch()
    {
        throw new ArrayIndexOutOfBoundsException
            ("Arrays given to GraphCanvas must all have same size.");
    }
    /**
     * The snapshot is replaced only for a non-null status whose valid() returns true; otherwise
     * the previous one is kept and false is returned. The method does not repaint, so callers must
     * request a repaint to show new values.
     */
    boolean setstatus(RERO_Status status) // set the current status of rero_status
    {
        if(status != null && status.valid())
        {
            rero_status = status;
            return true;
        }
        else
            return false;
    }
    ////////////////////////////////////////////////////////////////////////////
    RERO_Status rero_status = new RERO_Status();
}
