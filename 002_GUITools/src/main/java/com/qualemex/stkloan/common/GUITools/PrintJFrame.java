package com.qualemex.stkloan.common.GUITools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.PrintJob;

import javax.swing.JFrame;

/**
 * This class can be used to print the contents of a JFrame.
 */
public class PrintJFrame extends Thread {
	private JFrame frm;
	private Component cmp;
	private boolean all;
/**
 * Constructor that prints the whole active frame.
 * @param aframe	active frame
 */
public PrintJFrame(JFrame aframe) {
	this.frm=aframe;
	this.cmp=aframe;
	all=true;
}
/**
 * Constructor that prints a component on the active frame.
 * @param aframe	active frame
 * @param acmp		component on this frame that must be printed
 */
public PrintJFrame(JFrame aframe, Component acmp) {
	this.frm=aframe;
	this.cmp=acmp;
	all=false;
}
/**
 * This thread "executes" the printing using a PrintJob created from the active frame.
 */
public void run() {
	// The platform print dialog opens here. A null job means the user cancelled, and nothing is
	// printed.
	PrintJob printJob=frm.getToolkit().getPrintJob(frm, "Printing Component", null);
	if (printJob!=null) {
		Dimension size=cmp.getSize();
		Dimension pageDim=printJob.getPageDimension();
		int width=(int)(0.90*pageDim.width);
		int height=(int)(0.90*pageDim.height);
		// Fit the component into 90% of the page and keep its aspect ratio. For example, a 600x800
		// page gives 540x720, so a 1080x400 component is limited by width and scales to 540x200.
		if (width<=size.width || width*size.height<=size.width*height) {
			height=size.height*width/size.width;
		}
		else {
			width=size.width*height/size.height;
		}
		Image img=cmp.createImage(size.width, size.height);
		Graphics g=img.getGraphics();
		if (all)
			cmp.printAll(g);
		else
			cmp.print(g);

		// If the scaled image is taller than 93% of the page height, it is split over several
		// pages.
		int maxHeight=(int)(0.93*pageDim.height);

		Graphics pageGraphics=printJob.getGraphics();
		if (pageGraphics!=null) {
			if (maxHeight>=height) {
				pageGraphics.drawImage(img, 30, 30, width, height, frm);
			}
			else {
				// spread the image over several pages
				int startY=0;
				// This is how many rows of the component image fit on one page.
				int limitY=(maxHeight*size.width/pageDim.width);
				do {
					limitY=Math.min(limitY, size.height);
					pageGraphics.drawImage(img, 30, 30, 30+width, 30+(limitY-startY)*height/size.height,
						0, startY, size.width, limitY, frm);
					// Disposing the graphics finishes the page. A new page is requested only while
					// rows remain.
					pageGraphics.dispose();
					pageGraphics=null;
					startY=limitY;
					limitY+=maxHeight*size.width/pageDim.width;
					if (startY<size.height)
						pageGraphics=printJob.getGraphics();
				} while (startY<size.height);
			}
		}
		if (pageGraphics!=null)
			pageGraphics.dispose();
		pageGraphics=null;
		printJob.end();
		printJob=null;
		g.dispose();
		g=null;
		img=null;
	}
	// The references are cleared here, so one instance prints only once.
	cmp=null;
	frm=null;
}
}
